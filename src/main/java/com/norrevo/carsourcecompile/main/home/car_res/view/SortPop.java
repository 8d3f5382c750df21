/*
 * Shows a sort menu with six rows, each with a check mark. A tap on a row shows only that row's
 * mark, stores the matching sort constant, reports it to SelectedSortListener, dismisses the popup
 * and calls setState(0, 0) on the owning CarSourceActivity. The popup holds the last chosen type
 * in sortType and keeps its check marks between showings.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 排序
 */
public class SortPop extends PopupWindow implements View.OnClickListener {

    /***默认排序*/
    public static final int DEFAULT_SORT = 0;
    /***最新排序*/
    public static final int NEW_SORT = 1;
    /**
     * These values do not follow the row order: sort_2 maps to ASCENDING_SORT, sort_3 to
     * DESCENDING_SORT, sort_4 to NEW_SORT, sort_5 to OLD_SORT and sort_6 to ONLY_PRICE_DOWN.
     */
    public static final int ASCENDING_SORT = 3;
    public static final int DESCENDING_SORT = 4;
    public static final int OLD_SORT = 10;
    public static final int ONLY_PRICE_DOWN = 110;

    private Context mContext;

    private SelectedSortListener mListener;

    /**
     * Starts at 0, which equals DEFAULT_SORT, and keeps the last chosen value across clicks.
     */
    private int sortType;

    private FrameLayout mSortFra_1;
    private FrameLayout mSortFra_2;
    private FrameLayout mSortFra_3;
    private FrameLayout mSortFra_4;
    private FrameLayout mSortFra_5;
    private FrameLayout mSortFra_6;

    private ImageView mSelectImg_1;
    private ImageView mSelectImg_2;
    private ImageView mSelectImg_3;
    private ImageView mSelectImg_4;
    private ImageView mSelectImg_5;
    private ImageView mSelectImg_6;

    public SortPop(Context context, SelectedSortListener listener) {
        mListener = listener;
        mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(context.getResources().getDimensionPixelSize(R.dimen.height276));
        setAnimationStyle(R.style.PopupWindowAnimation);
        // With attachToRoot false, the inflated layout's own root becomes the content view.
        View view = LayoutInflater.from(context).inflate(R.layout.sort_pop, new LinearLayout(context), false);
        mSortFra_1 = (FrameLayout) view.findViewById(R.id.sort_1);
        mSortFra_2 = (FrameLayout) view.findViewById(R.id.sort_2);
        mSortFra_3 = (FrameLayout) view.findViewById(R.id.sort_3);
        mSortFra_4 = (FrameLayout) view.findViewById(R.id.sort_4);
        mSortFra_5 = (FrameLayout) view.findViewById(R.id.sort_5);
        mSortFra_6 = (FrameLayout) view.findViewById(R.id.sort_6);

        mSelectImg_1 = (ImageView) view.findViewById(R.id.select_1);
        mSelectImg_2 = (ImageView) view.findViewById(R.id.select_2);
        mSelectImg_3 = (ImageView) view.findViewById(R.id.select_3);
        mSelectImg_4 = (ImageView) view.findViewById(R.id.select_4);
        mSelectImg_5 = (ImageView) view.findViewById(R.id.select_5);
        mSelectImg_6 = (ImageView) view.findViewById(R.id.select_6);

        mSortFra_1.setOnClickListener(this);
        mSortFra_2.setOnClickListener(this);
        mSortFra_3.setOnClickListener(this);
        mSortFra_4.setOnClickListener(this);
        mSortFra_5.setOnClickListener(this);
        mSortFra_6.setOnClickListener(this);

        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);

        switch (v.getId()) {
            case R.id.sort_1:
                // Hides every mark before showing one, so exactly one row is checked after a
                // click.
                hideAllSelectImg();
                mSelectImg_1.setVisibility(View.VISIBLE);
                sortType = DEFAULT_SORT;
                break;

            case R.id.sort_2:
                hideAllSelectImg();
                mSelectImg_2.setVisibility(View.VISIBLE);
                sortType = ASCENDING_SORT;
                break;
            case R.id.sort_3:
                hideAllSelectImg();
                mSelectImg_3.setVisibility(View.VISIBLE);
                sortType = DESCENDING_SORT;
                break;
            case R.id.sort_4:
                hideAllSelectImg();
                mSelectImg_4.setVisibility(View.VISIBLE);
                sortType = NEW_SORT;
                break;
            case R.id.sort_5:
                hideAllSelectImg();
                mSelectImg_5.setVisibility(View.VISIBLE);
                sortType = OLD_SORT;
                break;
            case R.id.sort_6:
                hideAllSelectImg();
                mSelectImg_6.setVisibility(View.VISIBLE);
                sortType = ONLY_PRICE_DOWN;
                break;

            // For any other id, sortType and the marks stay as they were, yet the code below still
            // reports the current value and dismisses.
            default:
                break;

        }

        // Reports the sort type on every click, even when it equals the previous choice.
        if (mListener != null) {
            mListener.selectSort(sortType);
        }
        // Dismisses first and then casts mContext to CarSourceActivity, so the popup must be
        // created with that activity as its context.
        dismiss();
        ((CarSourceActivity) mContext).setState(0, 0);
    }

    /**
     * 隐藏所有的选择图片
     */
    private void hideAllSelectImg() {
        // Sets all six marks to GONE, which also frees their layout space.
        mSelectImg_1.setVisibility(View.GONE);
        mSelectImg_2.setVisibility(View.GONE);
        mSelectImg_3.setVisibility(View.GONE);
        mSelectImg_4.setVisibility(View.GONE);
        mSelectImg_5.setVisibility(View.GONE);
        mSelectImg_6.setVisibility(View.GONE);
    }

    /***
     * 选择排序的回调接口
     */
    public interface SelectedSortListener {
        /***
         * 选择排序
         *
         * @param sortType 排序类型，取值见本类的排序常量
         */
        void selectSort(int sortType);
    }
}
