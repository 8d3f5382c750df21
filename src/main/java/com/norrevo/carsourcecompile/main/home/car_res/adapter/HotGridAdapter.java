package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.HolderAdapter;
import com.example.zhihuangtongerqi.R;

import java.util.List;

/**
 * Grid of the visited cities or series in the area and brand filters, over the filter's own list.
 * An entry's state is 0 normal, 1 the fixed "all" entry, 2 selected. In delete mode (flag true)
 * the normal entries show a delete mark.
 */
public abstract class HotGridAdapter<T> extends HolderAdapter<T> {

    private boolean mFlag;

    public HotGridAdapter(Context context, List<T> list) {
        super(context, list);
    }

    protected abstract String getName(T item);

    protected abstract int getState(T item);

    public boolean getFlag() {
        return mFlag;
    }

    public void setFlag(boolean flag) {
        mFlag = flag;
        notifyDataSetChanged();
    }

    @Override
    public int buildLayoutView() {
        return R.layout.hot_grid_item;
    }

    @Override
    public Object buindViewHolder(View converView) {
        return converView;
    }

    @Override
    public void buildViewData(Context context, Object holderView, T item, int position) {
        View row = (View) holderView;
        TextView nameTex = (TextView) row.findViewById(R.id.hot_name_tv);
        nameTex.setText(getName(item));
        nameTex.setTextColor(getState(item) == 2 ? Color.parseColor("#1081e0") : Color.parseColor("#333333"));
        row.findViewById(R.id.hot_delete_img).setVisibility(mFlag && getState(item) == 0 ? View.VISIBLE : View.GONE);
    }
}
