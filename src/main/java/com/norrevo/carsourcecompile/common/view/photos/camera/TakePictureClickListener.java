package com.norrevo.carsourcecompile.common.view.photos.camera;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Listen for the capture button, and take a picture.
 * 
 */
class TakePictureClickListener implements View.OnClickListener {

	final CustomCameraActivity activity;

	TakePictureClickListener(CustomCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		// Implement a shutter callback if need.
		// Take a picture; the result is delivered to pictureCallback.
		activity.camera.takePicture(null, null, activity.pictureCallback);

		// The buttons switch right away, before pictureCallback runs, because takePicture returns
		// immediately.
		activity.btn_camera_capture.setVisibility(View.INVISIBLE);
		activity.btn_camera_ok.setVisibility(View.VISIBLE);
		activity.btn_camera_cancel.setVisibility(View.VISIBLE);
		activity.btn_cancel_camera.setVisibility(View.GONE);
	}

}
