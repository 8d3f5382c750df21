/*
 * Adapts a caller-owned list for a ListView with the holder pattern. getView() inflates
 * buildLayoutView() only when no row is recycled, stores buindViewHolder()'s result as that row's
 * tag, then calls buildViewData() with the tag and the item for every position.
 */
package com.norrevo.carsourcecompile.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over the caller's own list: the subclass names the row layout, builds a holder
 * for a new row and fills the holder for each position.
 */
public abstract class HolderAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDateList;

    public HolderAdapter(Context mContext, List<T> mDateList) {
        this.mContext = mContext;
        this.mDateList = mDateList;
    }

    public abstract int buildLayoutView();

    public abstract Object buindViewHolder(View converView);

    public abstract void buildViewData(Context context, Object holderView, T data, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows and getItem is not reached.
        return mDateList == null ? 0 : mDateList.size();
    }

    @Override
    public T getItem(int position) {
        return mDateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(buildLayoutView(), parent, false);
            // The holder rides on the row's tag, so a recycled row reuses it instead of looking up
            // its views again.
            convertView.setTag(buindViewHolder(convertView));
        }
        // Runs for new and recycled rows alike, so buildViewData must set every field it uses, or
        // old values from another position stay.
        buildViewData(mContext, convertView.getTag(), getItem(position), position);
        return convertView;
    }
}
