/*
 * Loads customer service contact info and offers to phone it. init sets up the web view and then
 * requests the contact endpoint. On success the response's url is loaded into the web view and its
 * phone is stored in the static mPhoneNumber, which CustomServiceActivity also reads. Tapping the
 * phone image opens a dialog that either shows a toast for a missing number or posts a call report
 * and then dials.
 */
package com.norrevo.carsourcecompile.main.customer_service_center;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFragment extends BaseFragment implements View.OnClickListener {
	private WebView mWebView;
	private ImageView mTakePhoneImg;
	/**
	 * Static, so it outlives this fragment and is shared with the hosting activity; it holds the
	 * value from the latest successful response and is null before any.
	 */
	public static String mPhoneNumber;

	@Override
	public void findView() {

		mTakePhoneImg = findImageView(R.id.take_phone);
		mWebView = (WebView) findView(R.id.web_view);
	}

	@Override
	public void setEvent() {
		mTakePhoneImg.setOnClickListener(this);
	}

	@Override
	public void init() {
		// The settings are applied before the request, so the page loaded from the response
		// already uses them.
		initWebView(mWebView);
		requestContactUs();
	}

	@Override
	public Object postView() {
		return R.layout.service_layout;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		showDialog();
	}

	protected void showDialog() {
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.take_phone_dialog_layout, null);
		dialog.setContentView(view);
		FontTextView cancelTex = (FontTextView) dialog.findViewById(R.id.cancel);
		FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
		FontTextView dialog_content = (FontTextView) dialog.findViewById(R.id.dialog_content);
		dialog_content.setText(mPhoneNumber);
		cancelTex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dialog.dismiss();
			}
		});
		callOutTex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// The empty check covers both null, when no response has arrived, and an empty
				// phone value.
				if (TextUtils.isEmpty(mPhoneNumber)) {
					showToast("电话号码有误");
				} else {
					callService(mPhoneNumber);
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNumber));
					startActivity(intent);
				}
			}
		});
		dialog.show();
	}

	private void requestContactUs() {
		NetWorking.getInstance(getActivity()).get(Urls.getUrl("/feature/v1/contact_us", null),
				new CarSourceCompileListener(getActivity()) {
					@Override
					public void success(String json) {
						try {
							JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
							// getString throws when a key is missing; url is read first, so if it
							// is absent the phone number keeps its old value, nothing loads, and
							// the exception is only printed.
							String url = jsonObject.getString("url");
							mPhoneNumber = jsonObject.getString("phone");

							mWebView.loadUrl(url);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void initWebView(WebView mWebView) {
		mWebView.getSettings().setBuiltInZoomControls(true);
		// Enables JavaScript for whatever page the response URL points to.
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 设置视图客户端
		mWebView.setWebViewClient(new WebViewClient());
	}

	/**
	 * 拨打客服电话
	 * 
	 * @param mobile
	 */
	private void callService(String mobile) {
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
		parmas.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
		// Same rule as in CustomServiceActivity: the stored mobile comes first and the argument is
		// the fallback.
		parmas.put("mobile", CarSourceApplication.getApplication().getShare().getString("mobile", mobile));
		NetWorking.getInstance(getActivity()).post(Urls.BASE_URL + "/action/v1/call_service", parmas,
				new CarSourceCompileListener(getActivity()) {

					@Override
					public boolean isDialogShow() {
						return false;
					}
				});
	}
}
