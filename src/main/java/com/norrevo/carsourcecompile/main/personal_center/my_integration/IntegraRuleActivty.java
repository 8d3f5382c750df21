/*
 * Shows the points rules page: findView sets up a WebView, and initData asks the server for a JSON
 * object whose url field is then loaded into it. The WebView has to exist before the response
 * arrives, so findView must run before initData.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;

public class IntegraRuleActivty extends BaseActivity {
	private WebView mRuleWebview;//规则教程
	@Override
	public void findView() {
		setTitleViewText("积分获取规则");
		setContentView(R.layout.scrore_rule_layout);
		mRuleWebview = (WebView)findViewById(R.id.rule_webview);
		initWebView(mRuleWebview);
	}
	/**
	 * Turns on zoom and JavaScript and fits wide pages to the screen width; the plain
	 * WebViewClient keeps clicked links inside this WebView instead of passing them to another
	 * app.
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
		
	}

	@Override
	public void initData() {
		requestScoreRule();
	}
	
	//请求积分规则UI
	private void requestScoreRule() {
		NetWorking.getInstance(this).get(
				Urls.getUrl("/user/v1/integral_rule_url"),
				new CarSourceCompileListener(this) {
					@Override
					public void success(String result) {
						try {
							// optString returns an empty string rather than throwing when url is
							// absent, so only a body that is not JSON reaches the catch, which
							// just logs.
							String url=NBSJSONObjectInstrumentation.init(result).optString("url");
							mRuleWebview.loadUrl(url);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

}
