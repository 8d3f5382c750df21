/*
 * Shows a titled screen whose only content is a WebView. initData loads the agreement page from
 * Urls.URL_AGREEMENT into it once, and the screen has no events to set.
 */
package com.norrevo.carsourcecompile.main.login;

import android.webkit.WebView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.Urls;

/**
 * The user agreement that the login screen links to.
 */
public class LoginAgreementActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    public void findView() {
        setTitleViewText("用户协议");
        setContentView(R.layout.login_agreement_acty);
        mWebView = (WebView) findViewById(R.id.agreement_web);
    }

    @Override
    public void setEvent() {
    }

    @Override
    public void initData() {
        mWebView.loadUrl(Urls.URL_AGREEMENT);
    }
}
