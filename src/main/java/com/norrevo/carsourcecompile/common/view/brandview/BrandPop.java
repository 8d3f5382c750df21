/*
 * Full-screen popup in which the user picks a brand, then a series, and optionally a model, then
 * receives the chosen ids through one of two callbacks. The constructor used sets mIsNeedModel and
 * so decides whether picking stops at the series or continues to a model column. initView stacks a
 * title with a dismiss button above a NewExSideView, and initData groups the sorted brands by
 * letter for its left column and sidebar. Each later tap comes back as a NewExSideView callback: a
 * brand loads its series from CarBrandDataBaseHelper, a series either finishes or loads grouped
 * models, and a model finishes, with every finish dismissing the popup.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.db.carbrand.model.BrandEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.NetModelEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;
import com.norrevo.carsourcecompile.main.home.new_car_price.model.ModelCompare;
import com.hyphenate.easeui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 品牌车系显示界面，比如：大众---》朗行---》2014款。
 */
public class BrandPop extends PopupWindow implements
        NewExSideView.ExSideItemClickListener {


    private ImageView mBrand_title_back_iv;

    private Context mContext;
    private List<BrandEntity> brandEntityList;

    private BrandSeriesIdCallBack brandSeriesIdCallBack;
    private BrandSeriesModelIdCallBack brandSeriesModelIdCallBack;

    private List<String> groupList;
    /**
     * Indexed by the left column's group and child positions in getExSideItemImdex and
     * showParticularBrandSeries, so it must stay in step with the adapter built from it.
     */
    List<List<BrandEntity>> childList;
    private ExpandableSideAdapter expandableSideAdapter;

    private NewExSideView newExSideView;

    /**
     * Replaced on every brand tap; the middle column's positions index into the latest list.
     */
    private List<SeriesEntity> seriesList = new ArrayList<SeriesEntity>();
    private List<NetModelEntity> modelList = new ArrayList<NetModelEntity>();

    /**
     * Set by the brand tap, and seriesName by the series tap; later callbacks read them, so a
     * series or model pick reports the brand and series chosen before it.
     */
    private String brandId;
    private String seriesName;
    private List<String> modelGroupList = new ArrayList<String>();
    /**
     * modelChildList.get(g).get(c) is read with the third column's group and child positions, so
     * it must match the NewModelExAdapter built from these lists.
     */
    private List<List<NetModelEntity>> modelChildList = new ArrayList<List<NetModelEntity>>();

    private NewModelExAdapter newModelExAdapter;
    private SeriesSideAdapter seriesSideAdapter;
    /**
     * True only when the model-callback constructor is used; it selects what a series tap does and
     * is passed on to enable NewExSideView's third column.
     */
    private Boolean mIsNeedModel;

    public BrandPop(Context context, List<BrandEntity> brandEntityList,
                    BrandSeriesIdCallBack brandSeriesIdCallBack) {
        super();
        mContext = context;
        // The list is sorted in place by initData, so the caller's own list order changes.
        this.brandEntityList = brandEntityList;
        this.brandSeriesIdCallBack = brandSeriesIdCallBack;
        mIsNeedModel = false;
        // initView must run first, because initData configures the newExSideView that initView
        // creates.
        initView();
        initData();
    }

    public BrandPop(Context context, List<BrandEntity> brandEntityList,
                    BrandSeriesModelIdCallBack brandSeriesModelIdCallBack) {
        super();
        mContext = context;
        this.brandEntityList = brandEntityList;
        this.brandSeriesModelIdCallBack = brandSeriesModelIdCallBack;
        mIsNeedModel = true;
        initView();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.VERTICAL);

        // A throwaway FrameLayout parent with attach false lets the root's XML layout params be
        // read without attaching the title anywhere.
        FrameLayout title = (FrameLayout) LayoutInflater.from(mContext)
                .inflate(com.example.zhihuangtongerqi.R.layout.brand_title_layout,
                        new FrameLayout(mContext), false);
        mBrand_title_back_iv = (ImageView) title
                .findViewById(com.example.zhihuangtongerqi.R.id.mBrand_title_back_iv);
        mBrand_title_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                dismiss();
            }
        });
        // Match-parent in both directions so the picker covers the screen, and focusable so the
        // popup takes touches and key events.
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.AnimBottom);
        // 设置PopupWindow可点击
        this.setFocusable(true);
        // Alpha 0, so the popup's background is fully transparent.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        newExSideView = new NewExSideView(mContext);
        container.addView(title);
        container.addView(newExSideView);
        this.setContentView(container);
    }

    /**
     * 初始化ExpandableListAdapter，左边显示
     */
    private void initData() {
        // Brands are sorted with FirstLetterCompare in place before groupList and childList are
        // built from them.
        Collections.sort(brandEntityList, new FirstLetterCompare());
        groupList = ProduceEntityListUtil.getGroupList(brandEntityList);
        childList = ProduceEntityListUtil.getChildList(groupList,
                brandEntityList);
        expandableSideAdapter = new ExpandableSideAdapter(mContext, groupList,
                childList);
        newExSideView.setExpandableSideAdapter(expandableSideAdapter);
        // Sidebar letters come from the same groupList as the adapter, so a sidebar index is also
        // a group index of the left list.
        newExSideView.setSideBar(groupList);
        newExSideView.setExSideItemClickListener(this);
        newExSideView.setThirdSidesetVisibility(mIsNeedModel);
    }

    @Override
    public void getExSideItemImdex(int exSideGroupPosition,
                                   int exSideChildPosition) {
        // Highlights the tapped brand, then takes it from childList by the same positions, loads
        // its series and installs a new SeriesSideAdapter, dropping any previous series selection.
        expandableSideAdapter.selectedChildId = exSideChildPosition;
        expandableSideAdapter.selectedGroupId = exSideGroupPosition;
        expandableSideAdapter.notifyDataSetChanged();
        BrandEntity brandEntity = childList.get(exSideGroupPosition).get(
                exSideChildPosition);
        brandId = brandEntity.getBrand_id();
        seriesList = CarBrandDataBaseHelper.getSeriesEntity(mContext, brandId);
        seriesSideAdapter = new SeriesSideAdapter(
                mContext, seriesList);
        newExSideView.setRightSideAdapter(seriesSideAdapter);
    }

    @Override
    public void getRightSideItemIndex(int exSidePosition, int rightPosition) {
        // exSidePosition is not used; only rightPosition, which indexes the seriesList loaded by
        // the last brand tap, matters here.
        seriesSideAdapter.seriesSelectedPosition = rightPosition;
        seriesSideAdapter.notifyDataSetChanged();
        SeriesEntity seriesEntity = seriesList.get(rightPosition);
        seriesName = seriesEntity.getSeries();
        // Series-only mode reports brand, series id and series name and closes; model mode keeps
        // the popup open and fills the third column.
        if (!mIsNeedModel) {
            brandSeriesIdCallBack.getBrandSeriesId(brandId,
                    seriesEntity.getSeries_id(), seriesName);
            dismiss();
        } else {
            // Models are sorted with ModelCompare, then split into group titles and per-group
            // lists whose positions match the third column.
            modelList = CarBrandDataBaseHelper.getNetModelEntity(mContext,
                    seriesEntity.getSeries_id());
            Collections.sort(modelList, new ModelCompare());
            modelGroupList = ProduceEntityListUtil.getModelGroupList(modelList);
            modelChildList = ProduceEntityListUtil.getModelChildList(
                    modelGroupList, modelList);
            newModelExAdapter = new NewModelExAdapter(mContext,
                    modelGroupList, modelChildList);
            newExSideView.setThirdSideAdapter(newModelExAdapter);
        }
    }

    @Override
    public void getThirdSideItemIndex(int thirdSideGroupPosition,
                                      int thirdSideChildPosition) {
        // Positions index the modelChildList from the last series tap; the reported name joins the
        // series and model names with a space, e.g. "A" and "B" give "A B".
        NetModelEntity netModelEntity = modelChildList.get(thirdSideGroupPosition).get(thirdSideChildPosition);
        brandSeriesModelIdCallBack.getBrandSeriesModelId(brandId,
                netModelEntity.getSeries_id(), netModelEntity.getModel_id(), seriesName + " " + netModelEntity.getModel_name());
        dismiss();
    }

    public interface BrandSeriesIdCallBack {
        void getBrandSeriesId(String brandId, String seriesId, String seriesName);
    }

    public interface BrandSeriesModelIdCallBack {
        void getBrandSeriesModelId(String brandId, String seriesId, String modelId, String modelName);
    }

    /**
     * 显示特定的品牌-车系
     */
    public void showParticularBrandSeries(String brand_id, String series_id) {
        // Positions start at 0, so an unknown brand_id or series_id selects the first brand or
        // first series.
        int groupPosition = 0;
        int childPosition = 0;
        int seriesPosition = 0;
        for (int i = 0; i < childList.size(); i++) {
            List<BrandEntity> brandEntityChildList = childList.get(i);
            for (int i1 = 0; i1 < brandEntityChildList.size(); i1++) {
                BrandEntity brandEntity = brandEntityChildList.get(i1);
                if (TextUtils.equals(brand_id, brandEntity.getBrand_id())) {
                    groupPosition = i;
                    childPosition = i1;
                    // This break leaves only the inner loop and the outer loop keeps scanning, so
                    // with duplicate brand ids the last match wins.
                    break;
                }
            }
        }
        newExSideView.leftViewScrollTo(groupPosition, childPosition);
        // The brand-tap handler is called directly so seriesList is loaded for this brand before
        // the series search below reads it.
        getExSideItemImdex(groupPosition, childPosition);

        for (int i = 0; i < seriesList.size(); i++) {
            SeriesEntity seriesEntity = seriesList.get(i);
            if (TextUtils.equals(series_id, seriesEntity.getSeries_id())) {
                seriesPosition = i;
                break;
            }
        }
        newExSideView.middleViewScrollTo(seriesPosition);
        // Model mode runs the series-tap handler to load models; series-only mode sets just the
        // highlight, because that handler would fire the callback and dismiss.
        if (mIsNeedModel) {
            getRightSideItemIndex(0, seriesPosition);
        } else {
            seriesSideAdapter.seriesSelectedPosition = seriesPosition;
            seriesSideAdapter.notifyDataSetChanged();
        }
    }
}
