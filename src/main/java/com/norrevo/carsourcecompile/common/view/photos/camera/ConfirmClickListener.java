package com.norrevo.carsourcecompile.common.view.photos.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 确认
 * 
 */
class ConfirmClickListener implements View.OnClickListener {

	final CustomCameraActivity activity;

	ConfirmClickListener(CustomCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.show();
		// setResult and finish run on this new thread. If imagePath is still null, the thread ends
		// without a result and the dialog is dismissed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (activity.imagePath != null) {
					Intent data = new Intent();
					data.putExtra("path", activity.imagePath);
					// The caller reads RESULT_OK and the path from the extra "path".
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activity.progressDialog.dismiss();
						}
					});
				}
			}
		}).start();

	}

}
