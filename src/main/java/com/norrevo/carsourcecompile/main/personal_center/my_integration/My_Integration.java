/*
 * Shows the user's points: initData first prints the count passed in the Jifenvalue extra, which
 * defaults to 0, then replaces it with the integral value fetched from the server.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Integration extends BaseActivity {
	private FontTextView mJifen;
	private int mJifenValue;
	
	@Override
	public void findView() {
		setTitleViewText("我的积分");
		setContentView(R.layout.my_integration_acty);
		mJifen = findFontTextView(R.id.jifen);
		
	}

	@Override
	public void setEvent() {
		
	}

	@Override
	public void initData() {
		mJifenValue=getIntent().getIntExtra("Jifenvalue", 0);
		mJifen.setText("当前积分："+mJifenValue);
		requestJiFen();
	}
	
	private void requestJiFen() {
		// The map is empty, so the request carries no extra parameters.
		HashMap<String, Object> params = new HashMap<String, Object>();
		NetWorking.getInstance(this).get(
				Urls.getUrl("/user/v1/integral", params),
				new CarSourceCompileListener(this) {
					@Override
					public void success(String result) {
						try {
							JSONObject obj=NBSJSONObjectInstrumentation.init(result);
							// getString throws when integral is missing, so the label keeps the
							// extra's value; failure has an empty body, so a failed request also
							// leaves that value on screen.
							String integral=obj.getString("integral");
							mJifen.setText("当前积分："+integral);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void failure(String code) {
					}
				});
	}

}
