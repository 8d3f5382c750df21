/*
 * Fills a grid with group members followed by one or two extra button cells. getCount adds one
 * cell past the member list, or two when the remove flag is set. getView reuses cells through a
 * tagged holder, then setViewMessage picks by position whether a cell shows a member's avatar and
 * shortened name or a fixed button image. Neither setter refreshes the grid, so callers that
 * change the flag or the list must notify the adapter themselves.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;

import java.util.List;

public class MyGridAdapter extends ArrayAdapter {
    private Context mContext;

    /**
     * When true, a second extra cell is appended after the first one.
     */
    private boolean isCanRemove = false;
    private List<ContactEntity> list;

    public MyGridAdapter(Activity activity, List<ContactEntity> list) {
        // ArrayAdapter gets resource 0 and no items of its own; counting and binding come from the
        // overridden getCount and getView, which read the list field.
        super(activity, 0);
        mContext = activity;
        this.list = list;
    }


    public void setIsCanRemove(boolean b) {
        isCanRemove =b;
    }

    public void setData(List<ContactEntity> list){
        this.list = list;
    }


    @Override
    public int getCount() {
        if (isCanRemove) {
            // Example: with 5 members the grid has 6 cells normally and 7 in remove mode, where
            // positions 5 and 6 are the extra cells. An empty list still yields 1 or 2 cells, and
            // a null list throws.
            return  list.size() + 2;
        } else {
            return list.size() + 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holder;
        if (convertView == null) {
            holder = new ViewHoler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_group_mem_message_layout, null);
            holder.textView = (FontTextView) convertView.findViewById(R.id.item_name_text);
            holder.imagview = (NetworkImageView) convertView.findViewById(R.id.img_item);
            // The default image is set only when a cell is first inflated; reused cells keep it
            // from then on.
            holder.imagview.setDefaultImageResId(R.drawable.default_contact_bg);
            convertView.setTag(holder);
        } else {
            // Reused cells get their views back from the tag and skip findViewById.
            holder = (ViewHoler) convertView.getTag();
        }
        setViewMessage(position, holder);
        return convertView;
    }

    private void setViewMessage(int position, ViewHoler holder) {
        if (!isCanRemove) {
            // Position equal to list.size() is the first cell after the last member, so it is
            // handled before any list lookup.
            if (position == list.size()) {
                // 额外的按钮格子
                holder.textView.setVisibility(View.GONE);
                NetWorking.getInstance(mContext).img("drawable://2130837601", holder.imagview);
            } else {
                if (TextUtils.isEmpty(list.get(position).getPicUrl())) {
                    NetWorking.getInstance(mContext).img("drawable://2130837632", holder.imagview);
                } else {
                    NetWorking.getInstance(mContext).img(list.get(position).getPicUrl(), holder.imagview);
                }
                holder.textView.setVisibility(View.VISIBLE);
                // Names longer than three characters after trimming are cut to three plus "...".
                // For example, "Alexander" shows as "Ale...", while "Bob" shows in full. A null
                // name throws.
                if (list.get(position).getName().trim().length() > 3) {
                    holder.textView.setText(list.get(position).getName().trim().substring(0,3) + "...");
                } else {
                    holder.textView.setText(list.get(position).getName().trim());
                }
            }
        } else {
            if (position == list.size()) {
                // 第一个额外的按钮格子
                holder.textView.setVisibility(View.GONE);
                NetWorking.getInstance(mContext).img("drawable://2130837601", holder.imagview);
            } else if (position == list.size() + 1) {
                // 第二个额外的按钮格子
                holder.textView.setVisibility(View.GONE);
                // This second extra cell exists only in remove mode and shows a different fixed
                // image from the first.
                NetWorking.getInstance(mContext).img("drawable://2130838092", holder.imagview);
            } else {
                // 显示
                if (TextUtils.isEmpty(list.get(position).getPicUrl())) {
                    NetWorking.getInstance(mContext).img("drawable://2130837632" , holder.imagview);
                } else {
                    NetWorking.getInstance(mContext).img( list.get(position).getPicUrl(), holder.imagview);
                }
                holder.textView.setVisibility(View.VISIBLE);
                if (list.get(position).getName().trim().length() > 3) {
                    holder.textView.setText(list.get(position).getName().trim().substring(0,3) + "...");
                } else {
                    holder.textView.setText(list.get(position).getName().trim());
                }
            }

        }
    }

    /**
     * Holds a cell's text and image views and is stored as the cell's tag.
     */
    private class ViewHoler {
        private FontTextView textView;

        private NetworkImageView imagview;
    }
}
