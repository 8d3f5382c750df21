/*
 * Shows each shared setting as a padded grey tag, building plain TextViews in code rather than
 * inflating a layout.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The settings that similar models share, one tag a setting.
 */
public class TagAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mTags;

    public TagAdapter(Context context, List<String> tags) {
        mContext = context;
        mTags = tags;
    }

    @Override
    public int getCount() {
        // A null list counts as no tags.
        return mTags == null ? 0 : mTags.size();
    }

    @Override
    public String getItem(int position) {
        return mTags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled TextView when one is given; every style line runs again, so a reused
        // view looks the same as a new one.
        TextView tag = convertView == null ? new TextView(mContext) : (TextView) convertView;
        // 6 dp converted to pixels: at density 2 that gives 12 px left and right and 6 px top and
        // bottom.
        int padding = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        tag.setPadding(padding, padding / 2, padding, padding / 2);
        tag.setBackgroundColor(Color.parseColor("#EEEEEE"));
        tag.setTextColor(Color.parseColor("#666666"));
        tag.setText(getItem(position));
        return tag;
    }
}
