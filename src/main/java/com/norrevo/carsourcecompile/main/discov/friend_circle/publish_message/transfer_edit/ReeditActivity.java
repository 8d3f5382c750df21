/*
 * Lets the user edit a car's message and discounted price before forwarding the car into a chat.
 * initData reads car_id and car_type from the launching intent and loads the car's details to
 * prefill the title, description, price and first image path. The send button closes the car
 * picker screens and posts the transfer. On success it broadcasts the new transmit id, title and
 * image path as a one-item car list, then closes.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.transfer_edit;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.FriendCarActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.MyCarActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.MyCollectCarActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.model.MessageCarInfoEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReeditActivity extends BaseActivity implements TitleView.OnClickRightListener {
	/**
	 * 标题
	 */
	private FontTextView mTitleTex;
	/**
	 * 留言
	 */
	protected FontEditView mDescEdit;
	/**
	 * 优惠价
	 */
	protected FontEditView mPriceEdit;
	/**
	 * 转让到好友车源
	 */
	protected CheckBox mCheckBox;
	protected LinearLayout mShareContainerLin;
	/*** 车源id */
	protected String mCarId;
	/**
	 * Paired with mCarId; both come from the intent and are sent with the detail request and again
	 * with the transfer.
	 */
	protected String mCarType;
	/**
	 * 图片路径
	 */
	private String mImagePath = "";

	public void findView() {
		setTitleViewText("");
		setRightText("发送");
		setContentView(R.layout.reeditecar);
		mTitleTex = findFontTextView(R.id.car_title);
		mDescEdit = findFontEdit(R.id.desc_edit);
		mPriceEdit = findFontEdit(R.id.price);
		mCheckBox = (CheckBox) findViewById(R.id.check);
		mShareContainerLin = (LinearLayout) findViewById(R.id.share_container);

	}

	public void setEvent() {
		setOnRightClickListener(this);
		mPriceEdit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// The last character is trimmed whenever the text stops matching isOk. The deletion
			// itself changes the Editable and runs this callback again, so pasted text keeps
			// losing its last character until it matches or is empty.
			public void afterTextChanged(Editable s) {
				String temp = s.toString();

				if (temp.length() > 0 && !isOk(temp)) {
					s.delete(temp.length() - 1, temp.length());
				}

			}

		});
		//转发到车源
		mShareContainerLin.setVisibility(View.GONE);
	}

	public void initData() {
		Intent intent = getIntent();
		mCarId = intent.getStringExtra("car_id");
		mCarType = intent.getStringExtra("car_type");
		questCarDetail(mCarId, mCarType);
	}

	public void onClickRight() {
		// Each picker activity held in these static fields is finished before the transfer is even
		// sent, so none stays on the back stack.
		if (MyCarActivity.myCarActivity != null) {
			MyCarActivity.myCarActivity.finish();
		}
		if (MyCollectCarActivity.myCollectCarActivity != null) {
			MyCollectCarActivity.myCollectCarActivity.finish();
		}
		if (FriendCarActivity.friendCarActivity != null) {
			FriendCarActivity.friendCarActivity.finish();
		}
		String desc = mDescEdit.getText().toString();
		String price = mPriceEdit.getText().toString();
		requestShareContent(desc, price);
	}

	@Override
	public void onClickRightImageView() {

	}

	private boolean isOk(String inputPrice) {
		// Allows up to four integer digits, optionally followed by a point with one or two
		// decimals or by a bare point. So "1234.56" and "12." match, while "12345" and "1.234" do
		// not; the bare point lets typing pass through "12." on the way to "12.5".
		String regex = "\\d{1,4}(\\.\\d{1,2}|\\.)?";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(inputPrice);
		boolean isOk;
		if (matcher.matches()) {
			isOk = true;
		} else {
			isOk = false;
		}
		return isOk;
	}

	public void questCarDetail(String carId, String car_type) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("car_id", carId);
		params.put("car_type", car_type);

		NetWorking.getInstance(this).get(Urls.getUrl("/car/v1/detail", params), new CarSourceCompileListener(this) {
			@Override
			public void success(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String title = jsonObject.getString("title");
					String desc = "";
					if (jsonObject.has("description")) {
						desc = jsonObject.getString("description");
						if (!TextUtils.isEmpty(desc)) {
							// Turns literal backslash-n sequences in the description into real
							// line breaks.
							desc = desc.replace("\\n", "\n");
						}
						mDescEdit.setText(desc);
					}
					// getString and getJSONArray throw if net_price or image is missing. The catch
					// only logs the error, and because the title and price are set further down,
					// both then stay unset.
					String price = jsonObject.getString("net_price");
					JSONArray jsonArray = jsonObject.getJSONArray("image");
					if (jsonArray.length() > 0) {
						JSONObject imageJson = jsonArray.getJSONObject(0);
						// Only the "s" entry of the first image is kept; it becomes the image path
						// of the car sent to the chat.
						mImagePath = imageJson.getString("s");
					}
					mTitleTex.setText(title);
					mPriceEdit.setText(price);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	private void requestShareContent(String description, String price) {
		String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", mCarId);
		params.put("car_type", mCarType);
		// These flags are fixed for every transfer: share_to "1", share_to_moment "0" and an empty
		// transmit_id.
		params.put("share_to", "1");
		try {
			URLEncoder.encode(description, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.put("description", description);
		params.put("price", price);
		params.put("share_to_moment", "0");
		params.put("transmit_id", "");
		Log.e("sj", "url:" + Urls.BASE_URL + "/transmit/v1/transmit");
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/transmit/v1/transmit", params, new CarSourceCompileListener<ShareContentEntity>(this) {

			@Override
			public void success(ShareContentEntity shareContentEntity) {
				Log.e("sj", "requestShareContent  success");
				String title = mTitleTex.getText().toString();
				// The transmit id returned by the server, not the original car id, becomes the id
				// of the car sent to the chat.
				String mcarId = shareContentEntity.getTransmit_id();
				MessageCarInfoEntity carInfoEntity = new MessageCarInfoEntity(mcarId, title, mImagePath);
				Intent intent = new Intent("com.norrevo.action.select_car");
				List<MessageCarInfoEntity> entities = new ArrayList<MessageCarInfoEntity>();
				entities.add(carInfoEntity);
				intent.putStringArrayListExtra("cars", MessageCarInfoEntity.modelToList(entities));
				// Unlike the local broadcasts used elsewhere in this flow, this goes through the
				// context's global sendBroadcast with the select_car action.
				sendBroadcast(intent);
				finish();
			}
		});
	}

}
