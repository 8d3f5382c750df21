/*
 * Shows a web page of extra repair-record details and turns one kind of link clicked in that page
 * into a local broadcast back to the inquiry screen. initData chooses a show value from the
 * "param" extra and loads the page. It relies on findView having already created and set up
 * mWebView. When the page goes to a URL containing "cyhz:", the WebViewClient removes that marker
 * and reads the rest as JSON. It then broadcasts the plate and engine values under
 * RepairRecordInquiryActivity.REPAIR_RCORD_INQUIRY and closes the activity.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.URLDecoder;

import org.json.JSONObject;

public class RepairRecordInquiryMoreActivity extends BaseActivity {
    private WebView mWebView;
    private int param;
    private String show;
    private String license_plate="";//车牌号
    private String engine="";//发动机号
    @Override
    public void findView() {
        setTitleViewText("更多信息");
        setContentView(R.layout.repair_inquiry_more_layout);
        mWebView=(WebView)findViewById(R.id.web_view);
        initWebView(mWebView);
    }

    private void initWebView(WebView mWebView) {
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("url",url);
                try {
                    // Only URLs that carry the marker are intercepted. Any other URL, and any
                    // marker URL whose payload fails to parse, falls through to the default
                    // handling at the end.
                    if(url.contains("cyhz:")){
                        // replace removes every occurrence of the marker, so the text left over
                        // must be the JSON object itself: "cyhz:{...}" becomes "{...}".
                        url=url.replace("cyhz:","");
                        final JSONObject jsonObject=NBSJSONObjectInstrumentation.init(url);
                        license_plate=jsonObject.optString("carNumTag");
                        // The plate value is URL-decoded before it is sent, while the engine value
                        // is sent as read. optString gives "" when a key is absent.
                        license_plate= URLDecoder.decode(license_plate);
                        engine=jsonObject.optString("engineTag");
                        Intent mIntent=new Intent(RepairRecordInquiryActivity.REPAIR_RCORD_INQUIRY);
                        mIntent.putExtra("license_plate",license_plate);
                        mIntent.putExtra("engine",engine);
                        LocalBroadcastManager.getInstance(RepairRecordInquiryMoreActivity.this).sendBroadcast(mIntent);
                        // Returning true after finish stops the WebView from trying to load the
                        // marker URL.
                        RepairRecordInquiryMoreActivity.this.finish();
                        return true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        // Maps the extra to the page's show value. 8 gives "1", 9 gives "2", and anything else
        // gives "3", including a missing extra, which defaults to 0.
        param=getIntent().getIntExtra("param",0);
        if(param==8){
            show="1";
        }else if(param==9){
            show="2";
        }else{
            show="3";
        }
        mWebView.loadUrl("https://as.app.example:8089/h5/maintenance_record/supplement.html?show="+show);
    }
}
