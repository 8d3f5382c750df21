/*
 * Shows a server-supplied recommendation page in a WebView and lets the user share an app link.
 * initData reads the user name from shared preferences, builds the share text and calls getH5url,
 * which fetches the page address and loads it. Tapping the right title image calls getFenXiangurl,
 * which stores the share link in url and then calls shareApp. shareApp writes the launcher icon to
 * logo.png if that file is absent, then opens the share panel. Pressing a platform button in that
 * panel calls requestShare to report the share to the server.
 */
package com.norrevo.carsourcecompile.main.personal_center.app_recommend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.PlatformListFakeActivity;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.NetroidError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class App_RecommendActivity extends BaseActivity implements TitleView.OnClickRightListener {

    /**
     * Created in findView and also used by the getH5url callback, so findView must run before that
     * response arrives.
     */
    private WebView mWeb_view;
    /**
     * Share link from the share_app_url request; it stays empty until that request succeeds, and
     * shareApp does nothing while it is empty.
     */
    private String url="";
    /**
     * Set in initData, then replaced with a different text each time shareApp runs.
     */
    private String mShare_content;
    private String mUserName;

    @Override
    public void findView() {
        setTitleViewText("应用推荐");
        setRightImageView(R.drawable.fenxiang2);
        setContentView(R.layout.app_recommend_acty);
        mWeb_view = (WebView) findViewById(R.id.web_view);
        // JavaScript, zoom, wide viewport and overview mode are enabled here, before any page is
        // loaded.
        initWebView(mWeb_view);
    }

    private void initWebView(WebView web_view) {
        web_view.getSettings().setBuiltInZoomControls(true);// 显示放大缩小
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setPluginState(WebSettings.PluginState.ON);
        web_view.getSettings().setSupportZoom(true);
        web_view.getSettings().setUseWideViewPort(true);
        web_view.getSettings().setLoadWithOverviewMode(true);
        web_view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        web_view.setWebViewClient(new WebViewClient());
        // Downloads are not saved by the WebView: the download URL is passed to the system as an
        // ACTION_VIEW intent, and whichever app handles that URI takes over.
        web_view.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setEvent() {
        setOnRightClickListener(this);
    }

    @Override
    public void initData() {
        // An empty default means the share text has nothing between its two phrases when no user
        // name is stored.
        mUserName = CarSourceApplication.getApplication().getShare().getString("user_name", "");
        mShare_content = "您的朋友" + mUserName + "推荐您使用二手车圈子，中国最大的二手车人脉关系圈。";
        getH5url();
    }

    @Override
    public void onClickRight() {
    }

    /** 获取h5url地址 **/
    private void getH5url() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        map.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        // user_id and auth_code come from shared preferences and default to empty strings when
        // absent.
        NetWorking.getInstance(this).get(Urls.getUrl("/feature/v1/share_app", map), new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                super.success(result);
                try {
                    JSONObject url_json = new JSONObject(result);
                    // This local url hides the field of the same name, so loading the page never
                    // changes the share link.
                    String url = url_json.getString("url");
                    mWeb_view.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(App_RecommendActivity.this, "数据获取失败", 0).show();
            }

        });
    }

    private void getFenXiangurl() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        map.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        NetWorking.getInstance(this).get(Urls.getUrl("/feature/v1/share_app_url", map), new CarSourceCompileListener(this){
            @Override
            public void success(String result) {
                super.success(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // Sets the field, not a local, because shareApp reads it right after.
                    url = obj.getString("url");
                    shareApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                Toast.makeText(App_RecommendActivity.this, "数据获取失败", 0).show();
            }
        }) ;
    }

    @Override
    public void onClickRightImageView() {
        // Each tap sends a fresh request for the share link before sharing.
        getFenXiangurl();
    }
    /**
     * 分享app
     */
    private void shareApp() {
        if (!TextUtils.isEmpty(url)) {
            File file = new File(CarSourceApplication.APPLICATION_PATH, "logo.png");
            // The icon file is written only once; later shares reuse the existing file.
            if (!file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.hyphenate.easeui.R.mipmap.ic_launcher);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            mShare_content = "您的朋友" + mUserName + "推荐中国最好的二手车工具大全";
            String mShare_title = "查维修、查保险、查违章、查车主、查行情…还不赶紧下载一个！";
            SharedUtil.showShareNativePicWithCallBack(App_RecommendActivity.this, mShare_title, mShare_content, file.getPath(), url,
                    new PlatformListFakeActivity.OnShareButtonClickListener() {
                        @Override
                        public void onClick(View view, List<Object> info) {
                            Log.e("share", "onClick...");
                            // Runs when a platform button is pressed, before the share outcome is
                            // known.
                            requestShare();
                        }
                    });
        }
    }

    /**
     * 分享请求
     */
    private void requestShare() {
        NetWorking.getInstance(this).get(Urls.getUrl("/feature/v1/share_app_succeed", null), new CarSourceCompileListener(this){
            @Override
            public boolean isDialogShow() {
                // Returns false here, while the other requests in this class keep the base
                // listener's behaviour.
                return false;
            }

            // The response body is ignored.
            @Override
            public void success(String result) {

            }
        });
    }
}
