/*
 * Shows a traffic-violation lookup page by asking the server for a page address and loading it
 * into a WebView. findView inflates the layout and sets up mWebView, and initData then calls
 * getH5url, which needs that WebView to exist. getH5url sends the stored user_id and auth_code to
 * the illegal_search endpoint. On success the reply's illegal_searc_url field is loaded into the
 * WebView; a network error shows a short toast instead.
 */
package com.norrevo.carsourcecompile.main.home.peccancy_inquire;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.NetroidError;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Description : 违章查询
 */
public class Illegal_query_Activity extends BaseActivity {

    private WebView mWebView;//显示网页

    @Override
    public void findView() {
        setTitleViewText("违章查询");
        // The layout must be set before findViewById, or the web_view lookup has nothing to
        // search.
        setContentView(R.layout.illegal_query_acty);
        mWebView = (WebView) findViewById(R.id.web_view);

        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setSupportZoom(true);
        // Wide viewport together with overview mode lays the page out at its own width and then
        // scales it down to fit the screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        getH5url();
    }

    private void getH5url() {
        HashMap<String, Object> params = new HashMap<>();
        // Missing stored values fall back to empty strings, so both keys are always sent.
        params.put("user_id",
                CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code",
                CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        String illegalUrl = Urls.getUrl("/tools/v1/illegal_search", params);
        NetWorking.getInstance(this).get(illegalUrl, new CarSourceCompileListener(this) {
            @Override
            public void success(String msg) {
                super.success(msg);
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(msg);
                   // The key must match the reply exactly; if it is absent, getString throws, the
                   // catch below only prints it, and the WebView stays blank.
                   String url = jsonObject.getString("illegal_searc_url");
                    mWebView.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetroidError netroidError) {
                super.onError(netroidError);
                Toast.makeText(Illegal_query_Activity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
