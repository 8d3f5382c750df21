/*
 * Launches the system camera, telling it to write the image to the file named by the PATH extra.
 * On a successful result it hands that same path to the static callback set by
 * CCA_SystemImgPorter.openCamera. The activity shows nothing of its own: it is full screen with no
 * title, and it finishes after every result. A marker saved in onSaveInstanceState makes a
 * recreated instance finish at once instead of starting a second capture.
 */
package com.galritix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

/**
 * 系统摄像头
 * 
 * 
 * @方法 mcomponent_camera_callBack 为本类的回调。
 * 
 */
public class CCA_SystemCamera extends CCA_BaseActivity {

	private String customPath;

	/**
	 * Static, so the caller assigns it right after startActivity, and only onActivityResult reads
	 * it; a later openCamera call replaces the previous callback.
	 */
	public static CCA_Camera_CallBack mcomponent_camera_callBack;

	/** 拍照的请求码 */
	private static final int REQUESTCODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Log.e("onCreate", "onCreate:bundle1:" + savedInstanceState);

		// A bundle holding "1" under this class's local name means the instance is being rebuilt
		// after onSaveInstanceState, so it closes rather than launching the camera again.
		if (savedInstanceState != null
				&& savedInstanceState.getString(getLocalClassName()).equals("1")) {
			finish();
			return;
		}
		Log.e("onCreate", "onCreate:bundle2:" + savedInstanceState);

		// The camera writes to this file through EXTRA_OUTPUT. For that reason the same string is
		// what the callback receives; the result Intent is not read for the image.
		customPath = getIntent().getStringExtra(CCA_SystemImgPorter.PATH);

		File file = new File(customPath);
		Uri uri = Uri.fromFile(file);

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("orientation", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, REQUESTCODE);

		Log.e("onCreate", "onCreate:bundle3:" + savedInstanceState);
	}

	@Override
	public boolean hasStatusBar() {
		return true;
	}

	@Override
	public int headViewHeight() {
		return 0;
	}

	@Override
	public View headView() {
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("onActivityResult", "requestCode:" + requestCode
				+ "  resultCode:" + resultCode + "  data:" + data);
		// 0 is Activity.RESULT_CANCELED, so a cancelled capture just closes this screen without
		// calling back.
		if (resultCode == 0) {
			Log.e("onActivityResult:", "resultCode == 0");
			// 退出自己
			finish();
		} else {
			// -1 is RESULT_OK. Only that result, combined with REQUESTCODE, reaches the callback,
			// and every other code still falls through to finish.
			if (resultCode == -1) {
				Log.e("onActivityResult:", "resultCode == -1");
				switch (requestCode) {
				case REQUESTCODE:
					Log.e("onActivityResult:", "requestCode == 1");

					// 当 mcomponent_camera_callBack 不为空时 回调
					if (mcomponent_camera_callBack != null) {
						Log.e("onActivityResult", "mcomponent_camera_callBack:"
								+ customPath);
						mcomponent_camera_callBack.back(customPath,
								CCA_Camera_CallBack.CAMERA);
					}
					break;
				}
			}
			// 退出自己
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.e("onSaveInstanceState", "onSaveInstanceState up:" + outState);
		// Pairs with the check in onCreate. It marks that this instance already started a capture.
		outState.putString(getLocalClassName(), "1");
		Log.e("onSaveInstanceState", "onSaveInstanceState down:" + outState);
	}
}
