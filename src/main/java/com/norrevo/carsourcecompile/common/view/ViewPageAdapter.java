/*
 * Serves a list of ready-made views as ViewPager pages: instantiateItem adds the stored view to
 * the container and returns it as the page key, and destroyItem removes it. Both setShowView
 * methods append, clear() empties, and each notifies the pager.
 */
package com.norrevo.carsourcecompile.common.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of ready-made views, in the order they were added.
 */
public class ViewPageAdapter extends PagerAdapter {

    private final List<View> mViews = new ArrayList<View>();

    public void setShowView(View view) {
        mViews.add(view);
        notifyDataSetChanged();
    }

    public void setShowView(List<View> views) {
        mViews.addAll(views);
        notifyDataSetChanged();
    }

    public List<View> getDatas() {
        return mViews;
    }

    public void clear() {
        mViews.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A view still in the list reports its index and one no longer in it reports
        // POSITION_NONE, so after clear() and notifyDataSetChanged the pager drops the old pages.
        int index = mViews.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // The view itself is the page key, which isViewFromObject matches by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
