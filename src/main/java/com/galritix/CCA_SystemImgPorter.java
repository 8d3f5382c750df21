/*
 * Entry points for getting an image: a two-item dialog that opens either the album or the camera,
 * plus direct openers for each. One family returns a single path through CCA_Camera_CallBack by
 * storing the callback in a static field of the activity it starts. The other family goes through
 * CustomAlbum and CameraHelper, which deliver AlbumModel lists to a CustomAlbumCallBack. PATH is
 * the extra key under which CCA_SystemCamera reads the output file path.
 */
package com.galritix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 系统相机，系统相册跳转类
 * 
 * @方法 openCamera 打开摄像头, 调用完成后，mcomponent_camera_callBack 会被 回调。
 * 
 */
public class CCA_SystemImgPorter {
	/**
	 * 图片绝对路径 key
	 */
	public static final String PATH = "path";

	/**
	 * 打开相机 ，相册 风格一 弹出一个选择的dialog
	 * 
	 * @param context
	 */
	public static void openForStyleDialog(final Activity context,
			final String path, final CCA_Camera_CallBack component_camera_callBack) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, 5);
		builder.setTitle("选择图片");
		builder.setItems(new String[] { "选取相册图片", "现在拍摄" },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index of the tapped item in the array above: 0 opens the
						// album, 1 opens the camera, and any other value does nothing.
						switch (which) {
						/* 选取图片 */
						case 0:
							openAlbum(context, component_camera_callBack);
							break;
						/* 拍照 */
						case 1:
							openCamera(context, path, component_camera_callBack);
							break;
						default:
							break;
						}
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * 打开相机 ，相册 风格一 弹出一个选择的dialog
	 * 
	 * @param context
	 */
	public static void openForStyleDialog(final Activity context,
			final String path, final CustomAlbum.CustomAlbumCallBack callBack,final int photosNum) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, 5);
		builder.setTitle("选择图片");
		builder.setItems(new String[] { "选取相册图片", "现在拍摄" },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						/* 选取图片 */
						case 0:
							// The CustomAlbum and CameraHelper objects are not kept here. They
							// stay reachable through the receiver or the static callback each one
							// registers, which is where their results come back.
							new CustomAlbum(context, callBack,photosNum);
							break;
						/* 拍照 */
						case 1:
							new CameraHelper(context, path, callBack);
							break;
						default:
							break;
						}
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * 打开系统相机
	 * 
	 * @param context
	 * @param component_camera_callBack
	 */
	public static void openCamera(Activity context, String path,
			CCA_Camera_CallBack component_camera_callBack) {
		Intent intent = new Intent(context, CCA_SystemCamera.class);
		// FLAG_ACTIVITY_NEW_TASK is added even though the caller is an Activity. This is the same
		// for both openers.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(PATH, path);
		context.startActivity(intent);
		// Assigning after startActivity still works, because CCA_SystemCamera reads this field
		// only in onActivityResult, once the camera has returned.
		CCA_SystemCamera.mcomponent_camera_callBack = component_camera_callBack;
	}

	/**
	 * 打开系统相册
	 * 
	 * @param context
	 * @param component_camera_callBack
	 */
	public static void openAlbum(Activity context,
			CCA_Camera_CallBack component_camera_callBack) {
		Intent intent = new Intent(context, CCA_SystemAlbum.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// This is the same static hand-off as openCamera, here into CCA_SystemAlbum.
		CCA_SystemAlbum.mcomponent_camera_callBack = component_camera_callBack;
	}

	public static void openAlbumMore(Activity context,
			CustomAlbum.CustomAlbumCallBack callBack,final int photosNum) {

		// The CustomAlbum constructor registers its own receiver and starts AlbumGroupActivity
		// with photosNum as pic_count, so constructing it is the whole job.
		new CustomAlbum(context, callBack, photosNum);

	}

}
