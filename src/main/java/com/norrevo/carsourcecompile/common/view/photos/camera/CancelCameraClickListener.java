/*
 * Handles the cancel-camera button: it passes the click to the instrumentation trace, then
 * finishes the owning CustomCameraActivity.
 */
package com.norrevo.carsourcecompile.common.view.photos.camera;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 取消
 * 
 */
class CancelCameraClickListener implements View.OnClickListener {

	final CustomCameraActivity activity;

	CancelCameraClickListener(CustomCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		activity.finish();
	}

}
