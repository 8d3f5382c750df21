/*
 * Confirms a selection inside an album. It turns each selected grid position into its AlbumModel
 * string and broadcasts the list for CustomAlbum's receiver. It then closes the activity and calls
 * dump on the shared SimpleImgLoad.
 */
package com.galritix;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * 相册内部界面的选择监听
 * 
 */
class AlbumRoomSelectListener implements View.OnClickListener {
	final AlbumRoomActivity activity;

	AlbumRoomSelectListener(AlbumRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		ArrayList<String> paths = new ArrayList<String>();
		// 收集选中的照片
		for (Integer position : activity.gridViewAdapter.getSelect()) {
			AlbumModel postion = activity.models.get(position);
			// CustomAlbum parses this toString output back with AlbumModel.stringTo, so the two
			// formats must stay in step or entries are dropped there.
			String path = postion.toString();
			paths.add(path);
		}

		Intent intent = new Intent();
		// The action and extra key must match the ones CustomAlbum registers for and reads, or the
		// picked paths never reach its callback.
		intent.setAction("imgselectaction");
		intent.putStringArrayListExtra("imgselectkey", paths);
		activity.sendBroadcast(intent);

		activity.finish();

		SimpleImgLoad.get().dump();
	}
}
