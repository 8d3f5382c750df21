/*
 * Binds contact rows for member selection in an expandable list, reading contacts from
 * ContactAdapter's mChildList. getChildView inflates child_item when no view is handed back and
 * caches its widgets in ContactAdapter's ChildViewHolder through the view tag; each call then sets
 * name, avatar, place, tag text, relation marker, selection overlay, check icon and background.
 * The binding follows the same rules as SearchResultAdapter.update apart from the avatar
 * placeholder, so a change to how rows look may be needed in both.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.address_list.adapter.ContactAdapter;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.model.NetContactEntyty;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;

import java.util.List;

public class SelectMemberAdapter extends ContactAdapter {
	public SelectMemberAdapter(Context mContext, List<String> mGroupList, List<List<ContactEntity>> mChildList) {
		super(mContext, mGroupList, mChildList);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		ChildViewHolder holder;
		if (view == null) {
			holder = new ChildViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.child_item, null);
			holder.view = view;
			holder.contact_iv = (NetworkImageView) view.findViewById(R.id.contact_iv);
			holder.relation_iv = (ImageView) view.findViewById(R.id.relation_iv);
			holder.contact_name_tv = (TextView) view.findViewById(R.id.contact_name_tv);
			holder.relation_desc = (TextView) view.findViewById(R.id.relation_desc);
			holder.frameLayout = (FrameLayout) view.findViewById(R.id.selected_container);
			holder.contact_place_tv = (FontTextView) view.findViewById(R.id.contact_place_tv);
			holder.contact_car_tv = (FontTextView) view.findViewById(R.id.contact_car_tv);
			holder.itemContainerLin = (LinearLayout) view.findViewById(R.id.item_container);
			holder.selectFlagImg = (ImageView) view.findViewById(R.id.checked_icon);
			
			holder.itemFra= (FrameLayout) view.findViewById(R.id.item_fra);
			view.setTag(holder);
		} else {
			// The tag is read back as ContactAdapter.ChildViewHolder, the same type stored in the
			// branch above.
			holder = (ContactAdapter.ChildViewHolder) view.getTag();
		}


		// The check icon is made visible on every bind, so this list always shows a selection
		// state whatever the layout's default.
		holder.selectFlagImg.setVisibility(View.VISIBLE);

		ContactEntity contact = mChildList.get(groupPosition).get(childPosition);
		holder.contact_name_tv.setText(contact.getName());
		holder.contact_iv.setDefaultImageResId(R.drawable.default_contact_bg);


		String url = contact.getPicUrl();

		NetWorking.getInstance(mContext).img(url, holder.contact_iv);

		// The bind model must be a NetContactEntyty; it supplies the tag text for contact_car_tv,
		// while name and place come from the contact itself.
		NetContactEntyty model = (NetContactEntyty) contact.getBindModel();

		holder.contact_car_tv.setText(model.getTag_info());
		holder.contact_place_tv.setText(contact.getPlcae());
		// Only codes "0", "1" and "2" are handled; with any other code the marker visibility and
		// text colour stay as the recycled row left them, and a null code throws
		// NullPointerException.
		switch (contact.getRelation()) {
			case "0":
				holder.relation_iv.setVisibility(View.GONE);
				break;
			case "1":
				holder.relation_iv.setVisibility(View.VISIBLE);
				holder.relation_desc.setTextColor(mContext.getResources().getColor(R.color.main_bule));
				break;
			case "2":
				holder.relation_iv.setVisibility(View.VISIBLE);
				holder.relation_desc.setTextColor(mContext.getResources().getColor(R.color.color_3));
				break;
		}
		holder.relation_desc.setText(contact.getMutual_friend_desc());

		// isSelected drives the overlay container and isChecked the check image; they are two
		// separate flags on the contact.
		if (contact.isSelected()) {
			holder.frameLayout.setVisibility(View.VISIBLE);
		} else {
			holder.frameLayout.setVisibility(View.GONE);
		}

		if (contact.isChecked()){
			holder.selectFlagImg.setImageResource(R.drawable.yixuan);
		}else{
			holder.selectFlagImg.setImageResource(R.drawable.weixuan);
		}

		// Default-selected contacts are shaded grey on both containers and others white, so a
		// reused row is always repainted.
		if (contact.isDefaultSelected()){
			holder.itemContainerLin.setBackgroundColor(Color.parseColor("#f7f7f7"));
			holder.itemFra.setBackgroundColor(Color.parseColor("#f7f7f7"));
		}else {
			holder.itemContainerLin.setBackgroundColor(Color.WHITE);
			holder.itemFra.setBackgroundColor(Color.WHITE);
		}

		return view;
	}

}
