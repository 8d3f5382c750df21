/*
 * Lets the user change their nickname and head image. The screen starts from the intent's img and
 * remark extras. Tapping the image opens a single-pick photo dialog; the picked file is compressed
 * into a small preview shown at once, while the full file is uploaded and its returned url
 * replaces imgPath. Saving posts auth_code, user_id, the encoded nickname and imgPath to the
 * modify endpoint. On success it stores head_image and user_name in shared preferences, sends a
 * local user-info-change broadcast and closes. imgPath is the state shared by the upload callback
 * and the save request, so saving before an upload finishes sends the previous image.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_infor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.galritix.AlbumModel;
import com.galritix.CustomAlbum;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.updatafile.QiNiuProxy;
import com.updatafile.UploadFileRetryPolicy;
import com.updatafile.UploadFileShowPolicy;
import com.util.utilpackage.BitmapUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class PersonalSetActivity extends BaseActivity implements
		View.OnClickListener {
	private NetworkImageView head_img;
	private FontEditView nick_edit;
	private FontButtonView save_btn;
	private String nickName;
	private String imgPath;
	private NetWorkProgressDialog mProgressDialog;

	/**
	 * Used both as the retry count handed to the upload and as the threshold in cancel above which
	 * failure is reported.
	 */
	private static final int RETRY_COUNT = 10;
	/**
	 * Passed to the upload as its retryDelay value.
	 */
	private static final int RETRY_DELAY_TIME = 1000;

	@Override
	public void findView() {
		setTitleViewText("个人设置");
		setContentView(R.layout.personal_info_layout);

		nick_edit = (FontEditView) findViewById(R.id.nick_name);
		head_img = (NetworkImageView) findViewById(R.id.head_image);
		save_btn = (FontButtonView) findViewById(R.id.save_message);
		head_img.setDefaultImageResId(R.drawable.default_contact_bg);
	}

	@Override
	public void setEvent() {
		// Relies on the views that findView looked up.
		head_img.setOnClickListener(this);
		save_btn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		imgPath = intent.getStringExtra("img");
		nickName = intent.getStringExtra("remark");
		NetWorking.getInstance(this).img(imgPath, head_img);
		nick_edit.setText(nickName);
		mProgressDialog = new NetWorkProgressDialog(this);
		mProgressDialog.configTitle("图片上传中...");
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.head_image:
			openTakePhotoDialog();
			break;

		case R.id.save_message:
			String nick_name = nick_edit.getText().toString().trim();
			// Needs a non-blank nickname and some image path. imgPath may still be the value from
			// the intent, so the image does not have to have been changed.
			if (TextUtils.isEmpty(nick_name) || TextUtils.isEmpty(imgPath)) {
				showToast("请填写修改信息");
			} else {
				saveMsg(nick_name);
			}
			break;
		}

	}

	/**
	 * 打开相册
	 */
	private void openTakePhotoDialog() {
		// A fresh UUID gives each camera capture its own file under APPLICATION_PATH.
		String fileName = UUID.randomUUID().toString();
		String photoPath = CarSourceApplication.APPLICATION_PATH + "/"
				+ fileName +"-original.jpg";
		this.openDialogForPhoto(this, photoPath,
				new CustomAlbum.CustomAlbumCallBack() {
					@Override
					public void customAlbum(List<AlbumModel> grrImages,
							int widden) {
							// Handles every returned image, although the dialog is asked for only
							// one.
							for (AlbumModel albumModel : grrImages) {
								String path = albumModel.getPath();
								handleImg(path, widden);
							}
					}
				}, 1);//从相册中选用图片只设置为单选

	}

	/**
	 * 压缩并显示选中的图片，然后上传原图
	 */
	private void handleImg(String filePath, final int type) {
		String name = UUID.randomUUID().toString();
		// An empty or missing path is logged through uploadLogContent and reported with a toast,
		// and nothing is uploaded.
		if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
			String photoPathSmall = CarSourceApplication.APPLICATION_PATH + "/"
					+ name+ "-small.jpg";
			BitmapUtil.compressBitmap(filePath, photoPathSmall, 408, 264,100);
			NetWorking.getInstance(this).img("sdcard://" + photoPathSmall,
					head_img);
			uploadImg(filePath);
		} else {
			UpLoadUtils.uploadLogContent("test_path : " + filePath);
			showToast("图片不存在");
		}
	}

	/**
	 * 上传图片
	 */
	private void uploadImg(String path) {

		QiNiuProxy qiNiuProxy = UpLoadUtils.getQiNiuProxy(path);
		qiNiuProxy.UpLoad(new UploadFileShowPolicy() {

			@Override
			public void ok(String guidName, String url) {
				// Storing the returned url here is what makes the next save send the new image.
				imgPath = url;
				mProgressDialog.dismiss();
				showToast("图片上传成功");
			}

			@Override
			public void cancel(int taskIndex, String s1, String s2, String error) {
				// Failure is reported only once taskIndex exceeds RETRY_COUNT; earlier calls leave
				// the progress dialog showing.
				if (taskIndex > RETRY_COUNT) {
					showToast("上传失败，请重试！");
					mProgressDialog.dismiss();
				}
			}

			@Override
			public void start(String s, String s1) {
				// The dialog opened here is closed in ok or on the final failure in cancel.
				mProgressDialog.show();
			}

			@Override
			public void show(float process, String s, String s1) {

			}
		}, new UploadFileRetryPolicy() {
			@Override
			public int retryCount() {
				return RETRY_COUNT;
			}

			@Override
			public int retryDelay() {
				return RETRY_DELAY_TIME;
			}

			@Override
			public void retryNumber(int i, String errorString) {

			}
		});
	}

	private void saveMsg(final String name) {
		try {
			HashMap<String, String> parmas = new HashMap<String, String>();
			// auth_code and user_id are read from the application's shared preferences and default
			// to an empty string when absent.
			parmas.put("auth_code", CarSourceApplication.getApplication()
					.getShare().getString("auth_code", ""));
			parmas.put("user_id",
					CarSourceApplication.getApplication().getShare()
							.getString("user_id", ""));
			// Only the nickname is URL-encoded as UTF-8. URLEncoder.encode declares
			// UnsupportedEncodingException, which the catch below absorbs.
			parmas.put("nick_name", URLEncoder.encode(name, "utf-8"));
			parmas.put("head_image", imgPath);

			NetWorking.getInstance(this).post(Urls.BASE_URL + "/user/v1/modify",
					parmas, new CarSourceCompileListener(this) {
						@Override
						public void success(String str) {
							// Writes the new values to the same preferences store the request read
							// from; commit writes them synchronously before the broadcast and
							// finish.
							SharedPreferences.Editor editor = CarSourceApplication
									.getApplication().getShare().edit();
							editor.putString("head_image", imgPath);
							editor.putString("user_name", name);
							editor.commit();

							PersonalSetActivity.this.showToast("修改成功");
							//刷新个人中心界面
							LocalBroadcastManager.getInstance(PersonalSetActivity.this).sendBroadcast(new Intent("com.example.zhihuangtongerqi.USRE_INFO_CHANGE"));
							//返回上一界面
							PersonalSetActivity.this.finish();
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
