/*
 * Reuses the sell-car form to publish a car to the friend circle, with a toggle for also sharing
 * to WeChat moments that is held in share_to as "0" or "1". publishCar posts only after
 * verifyInput passes, adding share_to to the form's parameters. On success it sends a local
 * refresh broadcast carrying the parsed share entity and the share_to value, then closes.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.templet_publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.utils.WordAndPicJSONUtils;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.SellCarActivity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;

public class FcTempletPublishActivity extends SellCarActivity {

	private String share_to = "0"; // 默认不同步微信圈

	public void findView() {
		setTitleViewText("模板发车");
		setContentView(R.layout.aty_sell_car_layout);
		initView();
		setWXISVisiable(View.VISIBLE);
		mFa_bu_another_wx.setChecked(false);
	}

	public void setEvent() {
		super.setEvent();
		wx_linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap inverts the checkbox and sets share_to to match: unchecked becomes
				// checked with "1", and checked becomes unchecked with "0".
				boolean ischecked = mFa_bu_another_wx.isChecked();
				Log.e("----", "1111----" + ischecked);
				if (!ischecked) {
					mFa_bu_another_wx.setChecked(ischecked ? false : true);
					share_to = "1";
				} else {
					mFa_bu_another_wx.setChecked(ischecked ? false : true);
					share_to = "0";
				}
			}
		});
	}

	protected void publishCar() {

		if (verifyInput()) {
			publishCarInfo();
		}
	}

	public void saveDataToBundle(Bundle outState) {
		super.saveDataToBundle(outState);
		// Saved so that a recreated screen can restore the sharing choice.
		outState.putString("share_to", this.share_to);

	}

	public void getDataFromBundle(Bundle savedInstanceState) {
		super.getDataFromBundle(savedInstanceState);
		if (savedInstanceState != null) {
			this.share_to = savedInstanceState.getString("share_to", "0");
			if (TextUtils.equals(this.share_to, "1")) {
				// The choice is restored by simulating a tap rather than by setting fields. This
				// relies on findView having left the checkbox unchecked, so the tap turns it on
				// and sets share_to to "1".
				wx_linear.performClick();
			}

		}
	}

	// 发车
	private void publishCarInfo() {
		HashMap<String, String> parmas = createParmas();
		parmas.put("share_to", share_to);
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/moments/v1/po_car", parmas, new CarSourceCompileListener<String>(this) {
			public void success(String result) {
				// share_to is left unchanged here, so the extras below still carry the user's
				// choice.
				mFa_bu_another_wx.setChecked(false);
				Intent intent = new Intent("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");
				ShareContentEntity entity = WordAndPicJSONUtils.resultToEntry_(result);
				intent.putExtra("share", entity);
				intent.putExtra("share_to", share_to);
				LocalBroadcastManager.getInstance(FcTempletPublishActivity.this).sendBroadcast(intent);
				finish();
			}
			@Override
			public void setCancelUseful() {
				super.setCancelUseful();
			}
		});
	}

}
