/*
 * Draws contact rows for the friend-shop picker, reusing ContactAdapter's data but using its own
 * row layout. Each bind fills in the name, avatar, relation icon and mutual-friend text, then
 * shows or hides a selection overlay from the contact's selected flag. Children are made
 * selectable so that taps reach the fragment's child-click listener.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.main.address_list.adapter.ContactAdapter;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;

import java.util.List;

public class SelectFriendShopAdapter extends ContactAdapter {

    public SelectFriendShopAdapter(Context mContext, List<String> groupList, List<List<ContactEntity>> childList) {
        super(mContext, groupList, childList);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // View-holder pattern: child views are looked up once when a row is inflated, then reused
        // from the tag on recycled rows.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.child_item, null);
            holder.view = convertView;
            holder.contact_iv = (NetworkImageView) convertView.findViewById(R.id.contact_iv);
            holder.relation_iv = (ImageView) convertView.findViewById(R.id.relation_iv);
            holder.contact_name_tv = (TextView) convertView.findViewById(R.id.contact_name_tv);
            holder.relation_desc = (TextView) convertView.findViewById(R.id.relation_desc);
            holder.frameLayout = (FrameLayout) convertView.findViewById(R.id.selected_container);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        ContactEntity contactEntity = mChildList.get(groupPosition).get(childPosition);
        holder.contact_name_tv.setText(contactEntity.getName());
        // The default avatar is set before the network load starts for this row.
        holder.contact_iv.setDefaultImageResId(R.drawable.default_contact_bg);
        NetWorking.getInstance(mContext).img(contactEntity.getPicUrl(), holder.contact_iv);
        // Relation "0" hides the icon, while "1" and "2" show different icons. Any other value
        // leaves the icon as the recycled row last had it.
        switch (contactEntity.getRelation()) {
            case "0":// 无关系
                holder.relation_iv.setVisibility(View.GONE);
                break;
            case "1":// 我的朋友
                holder.relation_iv.setVisibility(View.VISIBLE);
                holder.relation_iv.setBackgroundResource(R.drawable.wopengyou);
                break;
            case "2":// 他的朋友
                holder.relation_iv.setVisibility(View.VISIBLE);
                holder.relation_iv.setBackgroundResource(R.drawable.tadepengyou);
                break;
        }
        holder.relation_desc.setText(contactEntity.getMutual_friend_desc());
        // Both branches are needed because recycled rows would otherwise keep the previous
        // contact's overlay state.
        if (contactEntity.isSelected()) {
            holder.frameLayout.setVisibility(View.VISIBLE);
        } else {
            holder.frameLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the ExpandableListView deliver child clicks, which the picker's
        // selection depends on.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
