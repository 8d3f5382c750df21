/*
 * Fills one search-result row from a ContactEntity: getChildViewIds lists the row's child view
 * ids, and update reaches those views by index to show avatar, name, place, tag text, relation
 * marker, selection overlay, check icon and background shade. The three constructors differ only
 * in where the inflater and the Context come from.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.model.NetContactEntyty;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;

public class SearchResultAdapter extends SingleTypeAdapter {
	/**
	 * Context used to load the avatar through NetWorking and to read the relation text colours
	 * from resources.
	 */
	private Context mContext;

	public SearchResultAdapter(Activity activity, int resource) {
		super(activity.getLayoutInflater(), resource);
		this.mContext = activity;
	}


	public SearchResultAdapter(Context context, int layoutResourceId) {
		super(LayoutInflater.from(context), layoutResourceId);
		this.mContext = context;
	}

	public SearchResultAdapter(LayoutInflater inflater, int layoutResourceId) {
		super(inflater, layoutResourceId);
		this.mContext = inflater.getContext();
	}


	@Override
	protected int[] getChildViewIds() {
		// Order matters: update refers to views by their position here, so 0 is the avatar, 3 the
		// relation text, 8 the check icon and 9 item_fra, and reordering this array rebinds the
		// wrong views.
		return new int[]{
				R.id.contact_iv,
				R.id.relation_iv,
				R.id.contact_name_tv,
				R.id.relation_desc,
				R.id.selected_container,
				R.id.contact_place_tv,
				R.id.contact_car_tv,
				R.id.item_container,
				R.id.checked_icon,
				R.id.item_fra
		};
	}

	@Override
	protected void update(int position, Object item) {

		// The item must be a ContactEntity whose bind model is a NetContactEntyty; any other type
		// fails with ClassCastException.
		ContactEntity contactEntity = (ContactEntity) item;

		NetworkImageView headImg = (NetworkImageView) view(0);

		headImg.setDefaultImageResId(R.drawable.morentouxiang);

		String headUrl = contactEntity.getPicUrl();

		NetWorking.getInstance(mContext).img(headUrl, headImg);

		view(8).setVisibility(View.VISIBLE);

		textView(2).setText(contactEntity.getName());


		NetContactEntyty netContactEntyty = (NetContactEntyty) contactEntity.getBindModel();

		textView(6).setText(netContactEntyty.getTag_info());
		textView(5).setText(contactEntity.getPlcae());
		// Relation code "0" hides the marker, while "1" and "2" show it with different text
		// colours; any other code leaves marker and colour untouched, and a null code throws
		// NullPointerException.
		switch (contactEntity.getRelation()) {
			case "0":
				view(1).setVisibility(View.GONE);
				break;
			case "1":
				view(1).setVisibility(View.VISIBLE);
				textView(3).setTextColor(mContext.getResources().getColor(R.color.main_bule));
				break;
			case "2":
				view(1).setVisibility(View.VISIBLE);
				textView(3).setTextColor(mContext.getResources().getColor(R.color.color_3));
				break;
		}
		textView(3).setText(contactEntity.getMutual_friend_desc());

		if (contactEntity.isSelected()) {
			view(4).setVisibility(View.VISIBLE);
		} else {
			view(4).setVisibility(View.GONE);
		}

		if (contactEntity.isChecked()) {
			imageView(8).setImageResource(R.drawable.yixuan);
		} else {
			imageView(8).setImageResource(R.drawable.weixuan);
		}

		// Default-selected contacts get a light grey shade on both containers; every bind sets one
		// colour or the other, so no row keeps an earlier shade.
		if (contactEntity.isDefaultSelected()) {
			view(7).setBackgroundColor(Color.parseColor("#f7f7f7"));
			view(9).setBackgroundColor(Color.parseColor("#f7f7f7"));
		} else {
			view(7).setBackgroundColor(Color.WHITE);
			view(9).setBackgroundColor(Color.WHITE);
		}
	}
}
