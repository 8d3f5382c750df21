/*
 * Shows ads as pages of a ViewPager, with a row of dots laid over its bottom centre. The caller
 * hands over a Builder holding the ad list and the two dot images, then calls execute. execute
 * builds one dot per ad and installs an adapter that loads each ad's image into its page. Page
 * changes repaint the dots through showDot. When isHasTimer is set, mNextPage turns the page every
 * delay_time ms and reposts itself; execute and attaching start it, while execute and detaching
 * remove it. setBuilder must run before execute, and isHasTimer before execute or attaching, for
 * the timer to start.
 */
package com.norrevo.carsourcecompile.main.home.first_page.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;
import com.norrevo.carsourcecompile.main.home.first_page.model.AdsModel;
import com.zentarel.NetWorking;

import java.util.List;

/**
 * 广告位：一页一张广告图片，下方圆点标出当前页。setBuilder 给出广告和圆点图片，execute 显示；
 * isHasTimer 为 true 时每 delay_time 毫秒翻到下一页，最后一页之后回到第一页。
 */
public class AdsView extends FrameLayout {
    /**
     * Milliseconds between automatic page turns. It is read at each post, so a change applies from
     * the next turn.
     */
    public int delay_time;
    public boolean isHasTimer;
    private ViewPager mViewPager;
    private LinearLayout mDotsLin;
    private Builder mBuilder;

    /**
     * Wraps to the first page after the last: with 4 ads, page 3 goes to (3 + 1) % 4 = 0. It
     * reposts itself, so it keeps running until removeCallbacks takes it off.
     */
    private Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mBuilder.adsModels.size());
            postDelayed(this, delay_time);
        }
    };

    /**
     * The pager fills the view, and the dot row is added second so it draws over the pager,
     * centred at the bottom.
     */
    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDotsLin = new LinearLayout(context);
        addView(mDotsLin, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public void setBuilder(Builder builder) {
        mBuilder = builder;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer on reattach only when an adapter with pages exists; removing first
        // keeps a pending post from running twice.
        if (isHasTimer && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 0) {
            removeCallbacks(mNextPage);
            postDelayed(mNextPage, delay_time);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable, so nothing posts while the view is detached.
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    public void execute() {
        // Clears any running timer, so calling execute again does not leave two timers turning
        // pages.
        removeCallbacks(mNextPage);
        final List<AdsModel> adsModels = mBuilder.adsModels;
        mDotsLin.removeAllViews();
        // One dot per ad, so dot i stands for page i in showDot.
        for (int i = 0; i < adsModels.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 5, 5, 10);
            mDotsLin.addView(dot);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adsModels.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a fresh NetworkImageView stretched to fill the page; it shows the
                // default drawable until NetWorking loads the ad's image.
                NetworkImageView imageView = new NetworkImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setDefaultImageResId(R.drawable.jiazaitupian);
                NetWorking.getInstance(getContext()).img(adsModels.get(position).getImage(), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // instantiateItem returns the view itself, so isViewFromObject compares by
                // identity and the object here is the page view to drop.
                container.removeView((View) object);
            }
        });
        // Marks the first dot by hand, since a new adapter starts on page 0.
        showDot(0);
        if (isHasTimer && adsModels.size() > 0) {
            postDelayed(mNextPage, delay_time);
        }
    }

    /**
     * Index 0 of indicationConversionPic marks the current page and index 1 every other page; with
     * 4 dots and position 2, the dots get images 1, 1, 0, 1.
     */
    private void showDot(int position) {
        for (int i = 0; i < mDotsLin.getChildCount(); i++) {
            ((ImageView) mDotsLin.getChildAt(i)).setImageResource(mBuilder.indicationConversionPic[i == position ? 0 : 1]);
        }
    }

    /**
     * Carries the ad list and the dot images into setBuilder; each setter returns the builder so
     * calls chain.
     */
    public static class Builder {
        private List<AdsModel> adsModels;
        //{当前页圆点, 其他页圆点}
        private int[] indicationConversionPic;

        public Builder setAdsModels(List<AdsModel> adsModels) {
            this.adsModels = adsModels;
            return this;
        }

        public Builder setIndicationConversionPic(int[] indicationConversionPic) {
            this.indicationConversionPic = indicationConversionPic;
            return this;
        }
    }
}
