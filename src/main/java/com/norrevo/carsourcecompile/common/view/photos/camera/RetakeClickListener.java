/*
 * Handles a retake click by restarting the camera preview. It undoes the button swap made on
 * capture: btn_camera_capture and btn_cancel_camera become visible, and btn_camera_ok and
 * btn_camera_cancel become invisible.
 */
package com.norrevo.carsourcecompile.common.view.photos.camera;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 重拍
 * 
 */
class RetakeClickListener implements View.OnClickListener {

	final CustomCameraActivity activity;

	RetakeClickListener(CustomCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		activity.camera.startPreview();

		activity.btn_camera_capture.setVisibility(View.VISIBLE);
		activity.btn_camera_ok.setVisibility(View.INVISIBLE);
		activity.btn_camera_cancel.setVisibility(View.INVISIBLE);
		activity.btn_cancel_camera.setVisibility(View.VISIBLE);
	}

}
