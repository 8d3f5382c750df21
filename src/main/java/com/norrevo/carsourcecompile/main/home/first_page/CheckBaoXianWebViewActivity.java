/*
 * Shows the user's insurance records in a WebView whose address comes from the server. findView
 * sets the layout and configures the WebView settings. initData requests the insurance URL
 * endpoint. On success, the response is parsed as JSON and its "url" field is loaded into the
 * view.
 */
package com.norrevo.carsourcecompile.main.home.first_page;

import android.util.Log;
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

/**
 * 用户保险记录
 */
public class CheckBaoXianWebViewActivity extends BaseActivity {
    protected WebView mWebView;

    @Override
    public void findView() {
        setTitleViewText("保险记录查询");
        setContentView(R.layout.mywebview);
        mWebView = (WebView) this.findViewById(R.id.webview);
        initWebView();
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        requestUrl();
    }

    private void requestUrl() {
        NetWorking.getInstance(this).get(Urls.getUrl("/insurance/v1/url",null), new CarSourceCompileListener(this) {

            @Override
            public void success(String result) {
                // If the response is not JSON or lacks "url", the JSONException is only printed
                // and the WebView stays blank.
                try {
                    String url = NBSJSONObjectInstrumentation.init(result).getString("url");
                    Log.e("dev", "url:" + url);
                    mWebView.loadUrl(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initWebView() {
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 支持自动适配大小
        mWebView.getSettings().setSupportZoom(true);
        // Wide viewport together with overview mode scales the page so its full width fits the
        // screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Installing a plain WebViewClient makes links open inside this WebView instead of going
        // to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
    }
}
