/*
 * Shows second-hand car price data for one car in a WebView whose address comes from the server.
 * initData reads the "title", "car_id" and "series_id" extras, shows the title, and requests
 * /tools/v1/old_price_search with both ids. On success, the "old_price_searc_url" field of the
 * JSON reply is loaded into the WebView. On a network error, a short toast is shown. initData
 * depends on findView having set up both views.
 */
package com.norrevo.carsourcecompile.main.home.second_car_price;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.NetroidError;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

public class Second_Car_Price_Show_acty extends BaseActivity {
    private TextView mCar_model_tv;
    private WebView mWeb_view;


    @Override
    public void findView() {
        setTitleViewText("二手车行情");
        setContentView(R.layout.second_car_show_acty_layout);
        mCar_model_tv = findFontTextView(R.id.mCar_model_tv);
        mWeb_view = (WebView) findViewById(R.id.web_view);
        // JavaScript, zoom, and a wide viewport with overview mode are turned on, so the server
        // page is laid out to fit the screen width.
        mWeb_view.getSettings().setBuiltInZoomControls(true);
        mWeb_view.getSettings().setJavaScriptEnabled(true);
        mWeb_view.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWeb_view.getSettings().setSupportZoom(true);
        mWeb_view.getSettings().setUseWideViewPort(true);
        mWeb_view.getSettings().setLoadWithOverviewMode(true);
        mWeb_view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // With no intent, no request is made and the WebView stays blank.
        if (intent != null) {
            mCar_model_tv.setText(intent.getStringExtra("title"));
            getH5url(intent.getStringExtra("car_id"), intent.getStringExtra("series_id"));
        }
    }

    private void getH5url(String car_id, String series_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("series_id", series_id);
        params.put("car_id", car_id);
        // Both ids go into the query string. The series picker on the main price screen sends
        // car_id as an empty string.
        NetWorking.getInstance(this).get(Urls.getUrl("/tools/v1/old_price_search", params), new CarSourceCompileListener(this) {
            @Override
            public void success(String json) {
                // The base listener's handling runs first. If the reply lacks the url field,
                // getString throws inside the try, the exception is only logged, and the page
                // stays empty.
                super.success(json);
                try {
                    String url = NBSJSONObjectInstrumentation.init(json).getString("old_price_searc_url");
                    mWeb_view.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The base error handling runs before the failure toast is shown.
                super.onError(error);
                Toast.makeText(Second_Car_Price_Show_acty.this, "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
