/*
 * Reuses the collection list screen as a picker for a friend-circle post. With
 * mCanSelectTotalCount at 1, a row tap hands the car's id and type to the edit screen and closes
 * this one. Otherwise, taps toggle entries in mSelectedMap, which is keyed by adapter position,
 * and the right title button posts one selected car to the server. On success that post broadcasts
 * a local refresh of the friend-circle list and closes the screen.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_collect_car;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.car_publish_edit.CarPublishEdit;
import com.norrevo.carsourcecompile.main.personal_center.my_collection.My_collection_Activity;
import com.norrevo.carsourcecompile.main.personal_center.my_collection.NativeModel.CollectionEntity;
import com.norrevo.carsourcecompile.main.personal_center.my_collection.NetWorkModel.CollectionNetEntity;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;
import java.util.Map;

public class FcMyCollectCarActivity extends My_collection_Activity {
	/**
	 * 记录一共可以选择的车源数量
	 */
	protected int mCanSelectTotalCount = 1;
	/**
	 * 记录已选择的位置
	 */
	private int mAlreadySelectedIndex = -1;
	/**
	 * 已经选择的车源集合 key--车源集合中的位置 value--车源实体
	 */
	protected Map<Integer, CollectionEntity> mSelectedMap = new HashMap<Integer, CollectionEntity>();

	public void findView() {
		setTitleViewText("我的收藏");
		setLeftText("取消");
		setContentView(R.layout.mycollection_acty);
		mTitleRightImageCanGone = true;
		mCollectionList = (PullToRefreshListView) findViewById(R.id.collectionList);
		mDeleItem = (FontTextView) findViewById(R.id.deleItem);
		mNo_date_vs = (FontTextView) findViewById(R.id.mNo_date_vs);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's click position runs one ahead of the adapter index, so a tap at list position
		// 3 reads adapter item 2.
		position -= 1;
		CollectionEntity collectionEntity = (CollectionEntity) mAdapter.getItems().get(position);
		CollectionNetEntity collectionNetEntity = (CollectionNetEntity) collectionEntity.getBindModel();
		if (mCanSelectTotalCount == 1) {
			Intent intent = new Intent(this, CarPublishEdit.class);
			intent.putExtra("car_id", collectionNetEntity.getCar_id());
			intent.putExtra("car_type", collectionNetEntity.getCar_type());
			startActivity(intent);
			finish();
		} else {
			/* 已经被选择 */
			if (mSelectedMap.containsKey(position)) {
				collectionEntity.setIsSelectedToSend(false);
				mSelectedMap.remove(position);
			} else if (mSelectedMap.size() < mCanSelectTotalCount) {
				// Reached only while the map holds fewer than mCanSelectTotalCount entries; with a
				// cap of 3 and three already selected, a new tap falls through to the toast
				// instead.
				collectionEntity.setIsSelectedToSend(true);
				mSelectedMap.put(position, collectionEntity);
			} else {
				showToast("最多只可以选" + mCanSelectTotalCount + "项");
			}
		}
		// Redraws the rows so that a changed selection flag shows in the list.
		mAdapter.notifyDataSetChanged();

	}

	@Override
	public void RequestList(String trhd, String ex_ids) {
		super.RequestList(trhd, ex_ids);
		// Runs after the parent starts its request, hiding the right title image each time the
		// list is requested.
		setRightImageViewGone();
	}

	private void sendCollectCar(String car_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("car_id", car_id);
		// The credentials are read from the app's shared preferences, and an absent value is sent
		// as an empty string.
		params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
		params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/moments/v1/po_favourite_car", params, new CarSourceCompileListener<String>(this) {
			public void success(String result) {
				Intent intent = new Intent("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");
				LocalBroadcastManager.getInstance(FcMyCollectCarActivity.this).sendBroadcast(intent);
				finish();
			}

		});

	}

	/**
	 * Only the first key in the map's iteration order is used, so a single car is posted even when
	 * several are selected; an empty map gives -1, which leads to the toast.
	 */
	public void onClickRight() {
		/* 确定的id */
		mAlreadySelectedIndex = mSelectedMap.isEmpty() ? -1 : mSelectedMap.keySet().iterator().next();
		if (mAlreadySelectedIndex != -1) {
			CollectionNetEntity collectionNetEntity = (CollectionNetEntity) mSelectedMap.get(mAlreadySelectedIndex).getBindModel();
			sendCollectCar(collectionNetEntity.getCar_id());

		} else {
			showToast("请选择需要发送的车");
		}
	}
}
