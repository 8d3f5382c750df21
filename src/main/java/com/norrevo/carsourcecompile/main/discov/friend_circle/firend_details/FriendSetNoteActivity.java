/*
 * Lets the user edit the remark shown for a friend. initData fills the edit field from the
 * "remark" extra and places the cursor at its end. The right title button trims the text and posts
 * it, UTF-8 URL-encoded, along with the stored user_id and auth_code and the "friend_id" extra. On
 * success the plain remark is returned under "nick" with RESULT_OK and the screen closes; the left
 * button returns code 2 instead. initData uses write_beizhu, so findView must run before it.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 设置备注信息
 */
public class FriendSetNoteActivity extends BaseActivity implements TitleView.OnClickRightListener,TitleView.OnClickLeftListener {

	private FontEditView write_beizhu;
	private String note;
	private String friend_id;
	/**
	 * Result code for leaving through the left button; it is neither RESULT_OK (-1) nor
	 * RESULT_CANCELED (0).
	 */
	private int DIS_CODE=2;
	@Override
	public void findView() {
		setTitleViewText("备注信息");
		setRightText("完成");
		setContentView(R.layout.friend_set_note_layout);
		write_beizhu = (FontEditView) findViewById(R.id.write_beizhu);
	}

	@Override
	public void setEvent() {
		setOnRightClickListener(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		note = intent.getStringExtra("remark");
		friend_id = intent.getStringExtra("friend_id");
		write_beizhu.setText(note);
		// Puts the caret after the last character, e.g. a remark "Tom" gives index 3.
		write_beizhu.setSelection(note.length());

	}

	@Override
	public void onClickRight() {
		String nick = write_beizhu.getText().toString().trim();
		requestSetNote(nick);
	}

	private void requestSetNote(final String remark) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id",CarSourceApplication.getApplication().getShare().getString("user_id", ""));
		params.put("auth_code",CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
		params.put("friend_id", friend_id);
		try {
			// If encoding throws, the "remark" key is left out and the request is still sent.
			params.put("remark", URLEncoder.encode(remark, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		NetWorking.getInstance(this).post(
				Urls.BASE_URL + "/user/v1/remark", params,
				new CarSourceCompileListener<String>(this) {

					@Override
					public void success(String result) {
						Toast.makeText(FriendSetNoteActivity.this,"设置备注成功！",Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						// Returns the unencoded text so the caller can show it directly.
						intent.putExtra("nick",remark);
						setResult(Activity.RESULT_OK,intent);
						finish();
					}

					@Override
					public void error(String error) {
						Toast.makeText(FriendSetNoteActivity.this, error, Toast.LENGTH_LONG).show();
					}

				});
	}

	@Override
	public void onClickRightImageView() {

	}

	@Override
	public void onClickLeft() {
		// FriendsDetailActivity only reacts to RESULT_OK, so the displayed remark stays unchanged.
		setResult(DIS_CODE);
		finish();
	}
}
