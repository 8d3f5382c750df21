/*
 * Stacks a ViewPager and a bottom-centred row of dot ImageViews in a FrameLayout. A Builder passed
 * to setBuilder() carries the pages and the two dot drawables; execute() hands the pages to a
 * fresh ViewPageAdapter, builds one dot per page and marks page 0. On each page change the
 * listener repaints the dots and reports the position to the PhotoNumCallBack, if one is set.
 * setBuilder() must come before execute(), which reads only the Builder held at that moment.
 */
package com.norrevo.carsourcecompile.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of pictures with a row of dots at its foot that marks the page shown. The Builder gives
 * the pages and the two dot drawables (current, other); execute() shows them from the first page.
 */
public class ExViewPager extends FrameLayout {

    public interface PhotoNumCallBack {
        /** The page now shown, from 0. */
        void showPhotoNum(int position);
    }

    public static class Builder {
        private List<View> mViews = new ArrayList<View>();
        private int[] mIndicationPics;

        /**
         * Copies into a new list, so later changes to the caller's list do not reach the pager.
         */
        public Builder setAdsModels(List<? extends View> views) {
            mViews = new ArrayList<View>(views);
            return this;
        }

        /** pics[0] marks the current page, pics[1] the others. */
        public Builder setIndicationConversionPic(int[] pics) {
            mIndicationPics = pics;
            return this;
        }
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    /**
     * Starts empty, so execute() before setBuilder() shows no pages and no dots.
     */
    private Builder mBuilder = new Builder();
    private PhotoNumCallBack mPhotoNumCallBack;

    public ExViewPager(Context context) {
        this(context, null);
    }

    public ExViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        // 8dp in pixels; e.g. at density 2.0 this is 16px on each side of the dot row.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mIndicatorLayout.setPadding(padding, padding, padding, padding);
        addView(mIndicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
                if (mPhotoNumCallBack != null) {
                    mPhotoNumCallBack.showPhotoNum(position);
                }
            }
        });
    }

    public void setBuilder(Builder builder) {
        mBuilder = builder;
    }

    public void setIndicatorLayoutVisible(int visibility) {
        mIndicatorLayout.setVisibility(visibility);
    }

    public void setPhotoNumCallBack(PhotoNumCallBack callBack) {
        mPhotoNumCallBack = callBack;
    }

    /** Shows the Builder's pages and dots, from the first page. */
    public void execute() {
        // A new adapter each time, because ViewPageAdapter.setShowView appends; reusing one would
        // add the pages a second time.
        ViewPageAdapter adapter = new ViewPageAdapter();
        adapter.setShowView(mBuilder.mViews);
        mViewPager.setAdapter(adapter);
        // Drops the dots from an earlier execute() before adding one per page.
        mIndicatorLayout.removeAllViews();
        // 3dp left and right of each dot, so neighbouring dots sit 6dp apart.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mBuilder.mViews.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            mIndicatorLayout.addView(new ImageView(getContext()), lp);
        }
        // Marks the first dot to match page 0, which the new adapter shows first.
        showIndicator(0);
    }

    private void showIndicator(int position) {
        // Without dot drawables the dots stay as empty ImageViews.
        if (mBuilder.mIndicationPics == null) {
            return;
        }
        // pics[0] goes to the dot at position and pics[1] to every other dot; e.g. with 3 pages
        // and position 1 the dots get pics[1], pics[0], pics[1].
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            ((ImageView) mIndicatorLayout.getChildAt(i))
                    .setImageResource(mBuilder.mIndicationPics[i == position ? 0 : 1]);
        }
    }
}
