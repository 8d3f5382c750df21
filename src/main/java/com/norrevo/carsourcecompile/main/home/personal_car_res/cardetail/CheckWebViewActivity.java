package com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.example.zhihuangtongerqi.R;

/**
 * The agency page of a car detail: shows the page of the "url" extra under the "title" extra.
 */
public class CheckWebViewActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    public void findView() {
        setTitleViewText(getIntent().getStringExtra("title"));
        setContentView(R.layout.mywebview);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
