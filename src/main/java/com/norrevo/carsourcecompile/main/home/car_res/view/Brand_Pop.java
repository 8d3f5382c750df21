/*
 * Shows a full-screen brand picker popup and reports the user's brand or series choice to a
 * callback. The top area is a grid of previously visited series, and below it is a side-indexed
 * brand list whose right pane lists the series of the tapped brand. Each choice is first written
 * to StateSaveUtil under tag "1" (type "8" or "16"), then passed to BrandSeriesModelIdCallBack,
 * and the popup is dismissed. The constructor builds the views and then the data. setHotBrandData
 * refills the visited grid, and the delete icon toggles the adapter flag that turns grid taps into
 * server-side removals.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.db.carbrand.model.BrandEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.NetModelEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.PopUtil;
import com.norrevo.carsourcecompile.common.utils.StateSaveUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.brandview.ExSideView;
import com.norrevo.carsourcecompile.common.view.brandview.ExpandableSideAdapter;
import com.norrevo.carsourcecompile.common.view.brandview.FirstLetterCompare;
import com.norrevo.carsourcecompile.common.view.brandview.ModelSideAdapter;
import com.norrevo.carsourcecompile.common.view.brandview.ProduceEntityListUtil;
import com.norrevo.carsourcecompile.common.view.brandview.SeriesSideAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivity;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.SeriesGridAdapter;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The popup is its own listener for side-list taps and slips, delete-icon clicks and its own
 * dismissal; these are all registered in initView and initData.
 */
public class Brand_Pop extends PopupWindow implements ExSideView.ExSideItemClickListener, ExSideView.OnUpOrDownSlipListener, View.OnClickListener, PopupWindow.OnDismissListener{

    private Context mContext;

    private View mView;

    private ExSideView exSideView;

    private SeriesGridAdapter mGridAdapter;

    /**
     * This is the caller's list itself, not a copy: initData sorts it in place and inserts the
     * "全部品牌" entry at index 0, so the caller's list changes too.
     */
    private List<BrandEntity> brandEntityList;

    private List<String> groupList;

    /**
     * childList is indexed by group and then by child, in the same group order as groupList, so
     * getExSideItemImdex can resolve a tap from its two positions.
     */
    List<List<BrandEntity>> childList;

    private ExpandableSideAdapter expandableSideAdapter;

    private SeriesSideAdapter seriesSideAdapter;

    private ModelSideAdapter modelSideAdapter;

    /**
     * Right-pane data that getExSideItemImdex clears and refills on every brand tap;
     * getRightSideItemIndex indexes into it.
     */
    private List<SeriesEntity> seriesList = new ArrayList<>();

    private List<NetModelEntity> modelList = new ArrayList<>();

    private String brandId;

    private String mBrandName;

    /**
     * 所选车系名
     */
    private String seriesName;

    private BrandSeriesModelIdCallBack brandSeriesModelIdCallBack;

    /**
     * 访问过品牌的gridview
     */
    private GridView mGridView;

    /**
     * 访问过品牌的lin
     */
    private FrameLayout mHeadContainer;

    private FontTextView mBrandCountTex;

    private ImageView mDeleteImg;

    /**
     * The same list object is handed to SeriesGridAdapter, so clearing, adding or removing here
     * and then calling notifyDataSetChanged is how the grid updates. After setHotBrandData, index
     * 0 is the "全部访问过的品牌" entry.
     */
    private List<SeriesEntity> mSeriesList;


    /**
     * @param context
     * @param entities
     * @param seriesEntities
     * @param brandSeriesModelIdCallBack
     */
    public Brand_Pop(Context context, List<BrandEntity> entities, List<SeriesEntity> seriesEntities, BrandSeriesModelIdCallBack brandSeriesModelIdCallBack){
        // initView must run before initData, because initData uses the grid, the count text and
        // the side view that initView looks up.
        mContext = context;
        this.brandEntityList = entities;
        this.mSeriesList = seriesEntities;
        this.brandSeriesModelIdCallBack = brandSeriesModelIdCallBack;
        initView();
        initData();
    }
    /**
     * 初始化popwindow
     *
     */
    private void initView() {

        // The popup fills the screen and takes focus, so key events reach the content view's key
        // listener.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.PopupWindowAnimation);
        setFocusable(true);
        //点击外部popueWindow消失
        setOutsideTouchable(true);
        PopUtil.setPopupWindowTouchModal(this, false);
        // Inflated with no parent, so the root's layout params are not applied; the popup's own
        // width and height decide the size.
        mView = LayoutInflater.from(mContext).inflate(R.layout.brand_layout, null);
        exSideView = (ExSideView) mView.findViewById(R.id.brand_list);
        //设置滑动监听
        exSideView.setOnUpOrDownSlipListener(this);
        mGridView = (GridView) mView.findViewById(R.id.brand_grid);
        mBrandCountTex = (FontTextView) mView.findViewById(R.id.brand_count);
        mDeleteImg = (ImageView) mView.findViewById(R.id.delete_btn);
        mHeadContainer = (FrameLayout) mView.findViewById(R.id.head_container);
        mDeleteImg.setOnClickListener(this);
        setOnDismissListener(this);
        setContentView(mView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The adapter reads mSeriesList directly, so later changes only need a notify.
        mGridAdapter = new SeriesGridAdapter(mContext, mSeriesList);
        mGridView.setAdapter(mGridAdapter);
        mBrandCountTex.setText("访问过的品牌 (" + mSeriesList.size() + ")");
        mGridView.setSelector(new ColorDrawable(0));
        // A grid tap either deletes an entry or applies it as a filter, depending on the adapter
        // flag that the delete icon toggles.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int state = mSeriesList.get(position).getState();
                // With the flag set, only entries in state 0 can be removed; the header, which
                // defaultGrid sets to state 1, and a chosen entry in state 2 are skipped.
                if(mGridAdapter.getFlag()){
                    if(state == 0){
                        SeriesEntity entity = mSeriesList.get(position);
                        removeHotBrand(entity.getSeries_id(), position);
                    }
                }else{
                    // Resets every entry to state 0 and the header to state 1, so that only the
                    // tapped entry then carries state 2.
                    defaultGrid();
                    SeriesEntity entity = mSeriesList.get(position);
                    entity.setState(2);
                    if(brandSeriesModelIdCallBack != null) {
                        // Position 0 is the header entry; it selects every visited series at once
                        // through the comma-joined ids from getSeriesIds.
                        if(position == 0){
                            //先清空tag为 设置筛选
                            StateSaveUtil.clearTag("1", "8");
                            //写入所有品牌
                            StateSaveUtil.replaceUnit("1", "16", "series_ids", getSeriesIds(mSeriesList), "全部访问过的品牌");

                            brandSeriesModelIdCallBack.getBrandSeriesModelId("", "", getSeriesIds(mSeriesList), "", "品牌");
                        }else{
                            //先清空tag为 设置筛选
                            StateSaveUtil.clearTag("1", "8");
                            //写入当前选择的品牌
                            StateSaveUtil.replaceUnit("1", "16", "series_ids", entity.getSeries_id(), entity.getSeries());

                            brandSeriesModelIdCallBack.getBrandSeriesModelId("", "", entity.getSeries_id(), "", entity.getSeries());
                        }
                        // The popup closes only when a callback exists; without one the tap just
                        // changes the states.
                        dismiss();
                    }
                }
            }
        });
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        // Back-key handling assumes mContext is a CarSourceActivity, because of the cast that
        // follows.
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.e("sj", "pop keyListener");
                if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
                    Log.e("sj", "pop keyListener");
                        dismiss();
                    ((CarSourceActivity)mContext).tabDefaultState();
                }
                // Returning false leaves the event unconsumed, so other handlers still see it.
                return false;
            }
        });

        //排序品牌
        Collections.sort(brandEntityList, new FirstLetterCompare());
        // Groups are built from the list after sorting, so their order follows FirstLetterCompare.
        groupList = ProduceEntityListUtil.getGroupList(brandEntityList);
        // "#" becomes group 0; it holds the inserted "全部品牌" entry, whose first letter is "#".
        groupList.add(0, "#");
        BrandEntity brandEntity = new BrandEntity();
        brandEntity.setBrand_id("");
        brandEntity.setBrand("全部品牌");
        brandEntity.setFirst_letter("#");
        // The entry is inserted after sorting so that it stays first instead of being sorted among
        // the brands.
        brandEntityList.add(0, brandEntity);
        childList = ProduceEntityListUtil.getChildList(groupList, brandEntityList);
        expandableSideAdapter = new ExpandableSideAdapter(mContext, groupList, childList);
        exSideView.setExpandableSideAdapter(expandableSideAdapter);
        exSideView.setSideBar(groupList);
        exSideView.setExSideItemClickListener(this);
        // Only brand and series panes are used; the third pane is hidden.
        exSideView.setThirdSidesetVisibility(false);

    }

    /**
     * 访问过的品牌数据设置
     * @param list
     */
    public void setHotBrandData(List<SeriesEntity> list){
        // Rebuilds the list in place, because the grid adapter holds this same list object.
        mSeriesList.clear();
        SeriesEntity entity = new SeriesEntity();
        entity.setSeries("全部访问过的品牌");
        entity.setSeries_id("");
        entity.setBrand_id("");
        entity.setBrand("");
        // The header gets state 1, the value defaultGrid also gives index 0.
        entity.setState(1);
        mSeriesList.add(entity);

        mSeriesList.addAll(list);

        // Saved units of tag "1", type "16" are matched against the rebuilt list to restore which
        // entries appear chosen.
        List<StateSaveUtil.UnitData> unitDatas = StateSaveUtil.fetchUnitsForTagOrtype("1", "16");

        // For each saved unit, the first entry whose series id equals the saved value gets state
        // 2. If the alias is "全部访问过的品牌", the header at j = 0 is the one marked, because the loop
        // stops at the first match.
        for(int i = 0; i < unitDatas.size(); i++){
            String saveValue = unitDatas.get(i).getValue();
            String alias = unitDatas.get(i).getAlias();
            for (int j = 0; j < mSeriesList.size(); j++){
                SeriesEntity seriesEntity = mSeriesList.get(j);
                String value = seriesEntity.getSeries_id();
                if(TextUtils.equals(saveValue, value)){
                    seriesEntity.setState(2);
                    break;
                }else if(TextUtils.equals(alias, "全部访问过的品牌")){
                    seriesEntity.setState(2);
                    break;
                }
            }
        }

        // The count excludes the header, so a header plus 3 visited series shows "(3)".
        mGridAdapter.notifyDataSetChanged();
        mBrandCountTex.setText("访问过的品牌 (" + (mSeriesList.size() - 1) + ")");
    }


    /**
     * 拼接车系id，跳过第一项
     *
     * @param list
     * @return
     */
    private String getSeriesIds(List<SeriesEntity> list) {
        // Skips index 0 and joins the rest with commas: [header, id 12, id 30] gives "12,30". A
        // list holding only the header gives "".
        StringBuffer sb = new StringBuffer();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                SeriesEntity entity = list.get(i);
                String id = entity.getSeries_id();
                sb.append(id + ",");
            }
        }
        // Removes the trailing comma left by the last append, and runs only when at least one id
        // was added.
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        Log.e("sj", "getCityIds:" + sb);
        return sb.toString();
    }

    /**
     * Called before a grid selection so that at most one entry is left in state 2.
     */
    public void defaultGrid(){
        int size = mSeriesList.size();
        for (int i = 0; i < size; i++){
            SeriesEntity entity = mSeriesList.get(i);
            entity.setState(0);
            if(i == 0){
                entity.setState(1);
            }
        }
    }

    /**
     * 删除热点品牌
     * @param series_ids
     * @param pos
     */
    private void removeHotBrand(final String series_ids, final int pos){
        // Credentials are read from the application's shared preferences; a missing key is sent as
        // "".
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("series_ids", series_ids);
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/recommend/delete_series",
                params, new CarSourceCompileListener(mContext) {

                    @Override
                    public void success(String result) {
                        // The entry is looked up by series id, because the list may have changed since the click.
                        for (int i = 1; i < mSeriesList.size(); i++) {
                            if (TextUtils.equals(mSeriesList.get(i).getSeries_id(), series_ids)) {
                                mSeriesList.remove(i);
                                break;
                            }
                        }
                        // Runs only on the success callback, so the grid and the count change only
                        // after the server reports success.
                        mGridAdapter.notifyDataSetChanged();
                        mBrandCountTex.setText("访问过的品牌 (" + (mSeriesList.size() - 1) + ")");
                    }
                });
    }

    @Override
    public void getExSideItemImdex(int exSideGroupPosition, int exSideChildPosition) {

        // The selected indices are stored on the adapter before notifying, so it redraws the
        // highlight.
        expandableSideAdapter.selectedChildId = exSideChildPosition;
        expandableSideAdapter.selectedGroupId = exSideGroupPosition;
        expandableSideAdapter.notifyDataSetChanged();
        // Group 0 is the "#" group, so position (0, 0) is the "全部品牌" entry with an empty brand id.
        BrandEntity brandEntity = childList.get(exSideGroupPosition).get(exSideChildPosition);
        brandId = brandEntity.getBrand_id();
        mBrandName = brandEntity.getBrand();
        seriesList.clear();
        // A real brand clears type "16" and saves only the brand under type "8". The right pane
        // then gets a leading "全部车系" entry with an empty series id.
        if (exSideGroupPosition != 0) {
            SeriesEntity seriesEntity = new SeriesEntity("全部车系", "", "", "");
            seriesList.add(seriesEntity);
            //先清空tag为 设置筛选
            StateSaveUtil.clearTag("1", "16");
            //写入在品牌tab下选择的品牌
            StateSaveUtil.replaceUnit("1", "8", "brand_ids", brandId, mBrandName);
        } else {
            //隐藏左侧列表
            exSideView.isShowLeft = false;
            exSideView.hideLeftView();
            //先清空tag为 设置筛选
            StateSaveUtil.clearTag("1", "16");
            //先清空tag为 设置筛选
            StateSaveUtil.clearTag("1", "8");
            //写入在品牌tab下选择的品牌
            StateSaveUtil.replaceUnit("1", "8", "brand_ids", "", "全部品牌");
            // Chooses all brands: both types are cleared, an empty brand id is saved, and the
            // callback receives only the name "全部品牌".
            brandSeriesModelIdCallBack.getBrandSeriesModelId("", "全部品牌", "", "", "");
            dismiss();
        }
        // Series come from the local database for brandId, and a new adapter is set on every tap.
        seriesList.addAll(CarBrandDataBaseHelper.getSeriesEntity(mContext, brandId));
        seriesSideAdapter = new SeriesSideAdapter(mContext, seriesList);
        exSideView.setRightSideAdapter(seriesSideAdapter);
    }

    //这里的position是车系列表的位置
    @Override
    public void getRightSideItemIndex(int exSidePosition, int rightPosition) {
        // Index 0 here is "全部车系", so choosing it reports the brand with an empty series id.
        seriesSideAdapter.seriesSelectedPosition = rightPosition;
        seriesSideAdapter.notifyDataSetChanged();
        SeriesEntity seriesEntity = seriesList.get(rightPosition);
        seriesName = seriesEntity.getSeries();
        //先清空tag为 设置筛选
        StateSaveUtil.clearTag("1", "16");
        //写入当前选择的车系
        StateSaveUtil.replaceUnit("1", "8", "series_ids", seriesEntity.getSeries_id(), seriesName);
        // The callback is not null-checked here, so the constructor must get a non-null one for
        // series taps to work.
        brandSeriesModelIdCallBack.getBrandSeriesModelId(brandId, mBrandName, seriesEntity.getSeries_id(), "", seriesName);
        dismiss();
    }

    //这里的Position是车款列表的位置
    @Override
    public void getThirdSideItemIndex(int thirdSidePosition) {
        // Only the highlight is updated; nothing is reported to the callback.
        modelSideAdapter.modelSelectedPosition = thirdSidePosition;
        modelSideAdapter.notifyDataSetChanged();
        NetModelEntity entity = modelList.get(thirdSidePosition);

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Delete mode can be toggled only when there is at least one visited entry besides the
        // header.
        if(mSeriesList.size() > 1) {
            if (mGridAdapter.getFlag()) {
                //已经为展开状态将关闭；
                mGridAdapter.setFlag(false);
            } else {
                mGridAdapter.setFlag(true);
            }
        }
    }

    @Override
    public void onDismiss() {
        // Leaves delete mode on dismissal, so the popup never reopens in that mode.
        mGridAdapter.setFlag(false);
    }

    @Override
    public void upOrDownSlip(int upOrDown) {
        // 0 hides the visited header and grid, 1 shows them again, and any other value is ignored.
        switch (upOrDown) {
            case 0:
                mHeadContainer.setVisibility(View.GONE);
                mGridView.setVisibility(View.GONE);
                break;
            case 1:
                mHeadContainer.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface BrandSeriesModelIdCallBack {
        public void getBrandSeriesModelId(String brandId, String brandName, String seriesId, String modelId, String seriesName);
    }
}
