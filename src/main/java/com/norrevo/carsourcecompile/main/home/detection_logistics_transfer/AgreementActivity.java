/*
 * Shows a web page in a WebView, taking the screen title and the page address from the "title" and
 * "url" extras of the launching intent. findView reads both extras, sets the title and layout, and
 * creates the progress dialog. It then starts loading the address and attaches an inner chrome
 * client that shows or hides that dialog as loading progresses.
 */
package com.norrevo.carsourcecompile.main.home.detection_logistics_transfer;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.example.zhihuangtongerqi.R;

/**
 * Function: 协议
 */
public class AgreementActivity extends BaseActivity{
    private  String title="";
    private String url="";
    private WebView mAgreement_wv;
    private NetWorkProgressDialog netWorkProgressDialog;
    @Override
    public void findView() {
        title=getIntent().getStringExtra("title");
        url=getIntent().getStringExtra("url");
        setTitleViewText(title);
        setContentView(R.layout.aty_logistics_agreement_layout);
        netWorkProgressDialog=new NetWorkProgressDialog(this);
        mAgreement_wv= (WebView) findViewById(R.id.mAgreement_wv);
        mAgreement_wv.loadUrl(url);
        mAgreement_wv.setWebChromeClient(new MyWebChromeClient());
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {

    }
    /**
     * Non-static inner class, so it reads the activity's netWorkProgressDialog field directly.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if(netWorkProgressDialog!=null){
                // Only progress 100 dismisses; any lower value, e.g. 30 then 70, calls show again
                // on the same dialog.
                if(newProgress==100){
                    netWorkProgressDialog.dismiss();
                }else{
                    netWorkProgressDialog.show();
                }
            }
        }
    }
}
