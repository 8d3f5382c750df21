/*
 * Handles the back control on the album group screen: it records the click through NBSEventTrace
 * and then finishes the AlbumGroupActivity it was given.
 */
package com.galritix;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 相册界面的返回监听
 * 
 */
class AlbumGroupBackListener implements View.OnClickListener {
	final AlbumGroupActivity activity;

	AlbumGroupBackListener(AlbumGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		activity.finish();
	}
}
