/*
 * Builds the customer service screen: the title bar gets a phone icon and the body hosts a
 * ServiceFragment. Tapping the icon opens a confirm dialog that shows the number ServiceFragment
 * stored in its static mPhoneNumber after loading contact info. Confirming first posts a call
 * report to the server and then dials the number directly. The number stays null until that
 * request succeeds, so the confirm button checks for an empty value and shows a toast instead.
 */
package com.norrevo.carsourcecompile.main.customer_service_center;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

public class CustomServiceActivity extends BaseActivity implements TitleView.OnClickRightListener {

	@Override
	public void findView() {
		setTitleViewText("客服中心");
		setRightImageView(R.drawable.dianhua);
		setContentView(R.layout.aty_fragment_container_layout);
		FragmentManager fm = getSupportFragmentManager();
		Fragment mFragment = fm.findFragmentById(R.id.container_ll);
		// The fragment manager restores fragments when the activity is recreated, so a new
		// ServiceFragment is added only when the container is empty, which avoids a second copy.
		if (mFragment == null) {
			mFragment = new ServiceFragment();
			fm.beginTransaction().add(R.id.container_ll, mFragment).commit();
		}
	}

	@Override
	public void setEvent() {
		setOnRightClickListener(this);
	}

	@Override
	public void initData() {

	}

	
	public void showDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.take_phone_dialog_layout, null);
		dialog.setContentView(view);
		FontTextView cancelTex = (FontTextView) dialog.findViewById(R.id.cancel);
		FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
		FontTextView dialog_content = (FontTextView) dialog.findViewById(R.id.dialog_content);
		// Read each time the dialog opens, so it shows the value from the latest successful
		// ServiceFragment response.
		dialog_content.setText(ServiceFragment.mPhoneNumber);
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
				if (TextUtils.isEmpty(ServiceFragment.mPhoneNumber)) {
					showToast("电话号码有误");
				} else {
					// The report is posted before ACTION_CALL starts; ACTION_CALL dials without
					// asking the user and needs the CALL_PHONE permission.
					callService(ServiceFragment.mPhoneNumber);
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ServiceFragment.mPhoneNumber));
					startActivity(intent);
				}
			}
		});
		dialog.show();
	}
	/**
	 * 拨打客服电话
	 * @param mobile
	 */
	private void callService(String mobile) {
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
		parmas.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
		// A mobile stored in shared preferences wins and the argument is used only when that key
		// is missing; for example, stored "x" with argument "y" sends "x".
		parmas.put("mobile", CarSourceApplication.getApplication().getShare().getString("mobile", mobile));
		NetWorking.getInstance(this).post(Urls.BASE_URL +"/action/v1/call_service", parmas, new CarSourceCompileListener(this) {

			@Override
			public boolean isDialogShow() {
				return false;
			}
		});
	}

	@Override
	public void onClickRight() {

	}

	@Override
	public void onClickRightImageView() {
		showDialog();
		
	}

}
