/*
 * Handles the back control inside an album: it records the click through NBSEventTrace and then
 * finishes the AlbumRoomActivity it was given.
 */
package com.galritix;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 相册内部界面的返回监听
 * 
 */
class AlbumRoomBackListener implements View.OnClickListener {
	final AlbumRoomActivity activity;

	AlbumRoomBackListener(AlbumRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		activity.finish();
	}
}
