/*
 * Shows each contact of an expandable group list as a row with avatar, name, check icon and
 * background shade, reading the data from mChildList held by ContactAdapter. getChildView inflates
 * launch_group_item only when no view is handed back, caches the lookups in a ViewHolder stored as
 * the view's tag, and rebinds every field on each call.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.address_list.adapter.ContactAdapter;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class SelectGroupAdapter extends ContactAdapter {


	public SelectGroupAdapter(Context mContext, List<String> mGroupList, List<List<ContactEntity>> mChildList) {
		super(mContext, mGroupList, mChildList);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {

		ViewHolder viewHolder;

		if (view == null) {
			viewHolder = new ViewHolder();
			// Inflating against parent without attaching gives the row the parent's layout
			// parameters while the list itself adds it.
			view = LayoutInflater.from(mContext).inflate(R.layout.launch_group_item, parent, false);
			viewHolder.headImg = (RoundAngleImageView) view.findViewById(R.id.contact_head);
			viewHolder.nameTex = (FontTextView) view.findViewById(R.id.contact_name);
			viewHolder.selectFlagImg = (ImageView) view.findViewById(R.id.select_flag);

			viewHolder.contact_bg_fl= (FrameLayout) view.findViewById(R.id.contact_bg_fl);

			view.setTag(viewHolder);
		} else {
			// A handed-back view is expected to carry this class's ViewHolder as its tag, as set
			// in the branch above.
			viewHolder = (ViewHolder) view.getTag();
		}

		ContactEntity contact = mChildList.get(groupPosition).get(childPosition);
		viewHolder.nameTex.setText(contact.getName());
		viewHolder.headImg.setDefaultImageResId(R.drawable.default_contact_bg);

		String url = contact.getPicUrl();

		NetWorking.getInstance(mContext).img(url, viewHolder.headImg);

		if (contact.isChecked()){
			viewHolder.selectFlagImg.setImageResource(R.drawable.yixuan);
		}else{
			viewHolder.selectFlagImg.setImageResource(R.drawable.weixuan);
		}

		// Both branches set a colour, so a row reused for another contact never keeps the grey
		// shade.
		if (contact.isDefaultSelected()){
			viewHolder.contact_bg_fl.setBackgroundColor(Color.parseColor("#f7f7f7"));
		}else{
			viewHolder.contact_bg_fl.setBackgroundColor(Color.WHITE);
		}

		return view;
	}

	/**
	 * Child rows report themselves selectable, so the list passes their clicks on.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	class ViewHolder{
		RoundAngleImageView headImg;
		FontTextView nameTex;
		ImageView selectFlagImg;
		FrameLayout contact_bg_fl;
	}
}
