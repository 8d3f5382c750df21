package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;

import java.util.List;

/**
 * Grid of the visited cities or series in the area and brand filters, over the filter's own list.
 * An entry's state is 0 normal, 1 the fixed "all" entry, 2 selected. In delete mode (flag true)
 * the normal entries show a delete mark.
 */
public abstract class HotGridAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> mList;
    private boolean mFlag;

    public HotGridAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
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
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_grid_item, parent, false);
        }
        T item = mList.get(position);
        TextView nameTex = (TextView) convertView.findViewById(R.id.hot_name_tv);
        nameTex.setText(getName(item));
        nameTex.setTextColor(getState(item) == 2 ? Color.parseColor("#1081e0") : Color.parseColor("#333333"));
        convertView.findViewById(R.id.hot_delete_img).setVisibility(mFlag && getState(item) == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
