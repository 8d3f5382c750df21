/*
 * Points home screen: it shows the current points, a coloured tips line and a WebView of points
 * history, and it opens the top-up and rules screens. initData shows the count from the Jifenvalue
 * extra. onResume then fetches the history data and the live count, so both refresh each time the
 * screen comes back to the front, for example after a top-up. Tapping pay_money opens
 * PaySelectActivity, and tapping the tips line opens IntegraRuleActivty.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.model.ContentModel;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.model.JiFenNetModel;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.PaySelectActivity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class New_My_Integration extends BaseActivity implements
		View.OnClickListener {
	private FontTextView mJifen;
	private FontTextView pay_money;
	private FontTextView jifen_tishii;
	private int mJifenValue;
	private WebView mWebScore;

	@Override
	public void findView() {
		setTitleViewText("我的积分");
		setContentView(R.layout.my_integration);
		mJifen = findFontTextView(R.id.jifen);
		pay_money = (FontTextView) findViewById(R.id.pay_money);
		jifen_tishii = (FontTextView) findViewById(R.id.jifen_tishii);
		mWebScore = (WebView)findViewById(R.id.web_score);
		initWebView(mWebScore);

	}
	/**
	 * Uses the same settings as the rules page: zoom, JavaScript, pages fitted to the screen
	 * width, and links kept inside this WebView.
	 */
	private void initWebView(WebView mWebView){
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.setWebViewClient(new WebViewClient());
	}

	@Override
	public void setEvent() {
		pay_money.setOnClickListener(this);
		jifen_tishii.setOnClickListener(this);
	}

	@Override
	public void initData() {
		mJifenValue = getIntent().getIntExtra("Jifenvalue", 0);
		// Html.fromHtml renders only the number in the red font colour.
		mJifen.setText(Html.fromHtml("当前积分：<font color='#ec0934'>"+mJifenValue+"</font>"));
	}
	@Override
	public void onResume() {
		super.onResume();
		requestScoreRule();
		requestJiFen();
	}

	/**
	 * Rebuilds the label in the same red-number format as initData; a missing integral field or a
	 * failed request leaves the earlier text in place.
	 */
	private void requestJiFen() {
		NetWorking.getInstance(this).get(
				Urls.getUrl("/user/v1/integral"),
				new CarSourceCompileListener(this) {
					@Override
					public void success(String result) {
						try {
							JSONObject obj = NBSJSONObjectInstrumentation.init(result);
							String integral = obj.getString("integral");
							mJifen.setText(Html.fromHtml("当前积分：<font color='#ec0934'>"+integral+"</font>"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure(String code) {
					}
				});
	}

	private void requestScoreRule() {
		NetWorking.getInstance(this).get(
				Urls.getUrl("/user/v1/integral_history_url"),
				new CarSourceCompileListener<JiFenNetModel>(this) {
					@Override
					public void success(JiFenNetModel result) {
							mWebScore.loadUrl(result.getUrl());
							settext(result.getContent());
					}
				});
	}
	/**
	 * Builds the tips line from server entries, each wrapped in a font tag with its own colour.
	 * The colour must come without a leading hash, since one is added here. For example, colour
	 * ff6600 and desc abc become <font color='#ff6600'>abc</font>. A null or empty list leaves the
	 * current text unchanged.
	 */
	private void settext(List<ContentModel> content){
		if(content!=null&&content.size()>0){
			SpannableStringBuilder builder=new SpannableStringBuilder();
			// Three carriage returns go in front of the first entry, and the entries are joined
			// with no separator.
			builder.append("\r\r\r");
			for(int i=0;i<content.size();i++){
				Spanned  spanned = android.text.Html.fromHtml("<font color='#"+content.get(i).getColor()+"'>"+content.get(i).getDesc()+"</font>");
				builder.append(spanned);
			}
			jifen_tishii.setText(builder);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.pay_money:
			Intent intent = new Intent(New_My_Integration.this,
					PaySelectActivity.class);
			startActivity(intent);
			break;
		case R.id.jifen_tishii:
			Intent intent_1 = new Intent(New_My_Integration.this,
					IntegraRuleActivty.class);
			startActivity(intent_1);
			break;
		default:
			break;
		}

	}

}
