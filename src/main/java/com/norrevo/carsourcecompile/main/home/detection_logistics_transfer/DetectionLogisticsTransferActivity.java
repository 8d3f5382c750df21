/*
 * Service screen for agency detection, logistics and transfer. Three text views each open
 * AgreementActivity with a fixed title and page address. The other three open one shared
 * confirmation dialog whose message names the chosen service. Confirming posts an application
 * carrying the type code "1", "2" or "3". The dialog is built on first use and reused after that,
 * while its message and button listeners are set again on every show. findView must run before
 * setEvent, because setEvent registers listeners on the views that findView looks up.
 */
package com.norrevo.carsourcecompile.main.home.detection_logistics_transfer;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

/**
 * Function: 检测物流过户
 */
public class DetectionLogisticsTransferActivity extends BaseActivity implements View.OnClickListener{
    private TextView mDai_ban_jian_ce_tv;
    private TextView mDai_ban_wu_liu_tv;
    private TextView mDai_ban_gou_hu_tv;
    private TextView mApply_jian_ce_tv;
    private TextView mApply_wu_liu_tv;
    private TextView mApply_guo_hu_tv;
    /**
     * mDialog and the three dialog text views stay null until the first showDialog call builds
     * them together.
     */
    private Dialog mDialog;
    private TextView mMessage_tv;
    private TextView mConfirm_tv;
    private TextView mCancel_tv;
    @Override
    public void findView() {
        setTitleViewText("代办检测/代办物流/代办过户");
        setContentView(R.layout.aty_detection_logistics_transfer_layout);
        mDai_ban_jian_ce_tv= (TextView) findViewById(R.id.mDai_ban_jian_ce_tv);
        mDai_ban_wu_liu_tv= (TextView) findViewById(R.id.mDai_ban_wu_liu_tv);
        mDai_ban_gou_hu_tv= (TextView) findViewById(R.id.mDai_ban_gou_hu_tv);
        mApply_jian_ce_tv= (TextView) findViewById(R.id.mApply_jian_ce_tv);
        mApply_wu_liu_tv= (TextView) findViewById(R.id.mApply_wu_liu_tv);
        mApply_guo_hu_tv= (TextView) findViewById(R.id.mApply_guo_hu_tv);
    }

    @Override
    public void setEvent() {
        mDai_ban_jian_ce_tv.setOnClickListener(this);
        mDai_ban_wu_liu_tv.setOnClickListener(this);
        mDai_ban_gou_hu_tv.setOnClickListener(this);
        mApply_jian_ce_tv.setOnClickListener(this);
        mApply_wu_liu_tv.setOnClickListener(this);
        mApply_guo_hu_tv.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // Only the three agreement cases use this intent; the apply cases open the dialog instead.
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.mDai_ban_jian_ce_tv:
                intent.setClass(this,AgreementActivity.class);
                intent.putExtra("title","代办检测服务协议");
                intent.putExtra("url","http://docs.example:8089/detection.html");
                startActivity(intent);
                break;
            case R.id.mDai_ban_wu_liu_tv:
                intent.setClass(this,AgreementActivity.class);
                intent.putExtra("title","代办物流服务协议");
                intent.putExtra("url","http://docs.example:8089/logistics.html");
                startActivity(intent);
                break;
            case R.id.mDai_ban_gou_hu_tv:
                intent.setClass(this,AgreementActivity.class);
                intent.putExtra("title","代办车务服务协议");
                intent.putExtra("url","http://docs.example:8089/transfer.html ");
                startActivity(intent);
                break;
            case R.id.mApply_jian_ce_tv:
                // The first argument is the type code sent to the server; the second is only
                // inserted into the dialog message.
                showDialog("1","检测");
                break;
            case R.id.mApply_wu_liu_tv:
                showDialog("2","物流");
                break;
            case R.id.mApply_guo_hu_tv:
                showDialog("3","过户");
                break;

        }
    }
    /**
     * type is final because the confirm listener created below captures it.
     */
    private void showDialog(final String type,String serviceName){
        // The layout is inflated and its views looked up once; later calls reuse the cached views.
        if(mDialog==null){
            mDialog=new Dialog(this,R.style.contactdialog);
            mDialog.setContentView(R.layout.dialog_agreement_layout);
            mMessage_tv= (TextView) mDialog.findViewById(R.id.dialog_content);
            mConfirm_tv= (TextView) mDialog.findViewById(R.id.mConfirm_tv);
            mCancel_tv= (TextView) mDialog.findViewById(R.id.mCancel_tv);
        }
        // serviceName is spliced into the fixed text, e.g. "物流" gives a message about agency
        // logistics fees and procedures.
        mMessage_tv.setText("您点击“确定”按钮后，我们会打电话与您联系，请保持电话畅通，您将获得代办"+serviceName+"的费用和手续方面的信息。谢谢！");
        // The listener is replaced on every call, so confirm submits the type of the latest tap:
        // tapping the logistics apply view and then confirming sends "2", even if the dialog was
        // first built for "1".
        mConfirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // The request is handed off before the dialog closes; the close does not wait for
                // the server's answer.
                submitApply(type);
                mDialog.dismiss();
            }
        });
        // Cancel only closes the dialog and sends nothing.
        mCancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
    /**
     * Sends user_id and auth_code from the application's shared preferences, each "" when not
     * stored, plus the type code, to the apply endpoint under Urls.BASE_URL.
     */
    private void submitApply(String types){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString( "auth_code", ""));
        params.put("types",types);
        NetWorking.getInstance(this).post(Urls.BASE_URL+"/apply/v1/apply", params, new CarSourceCompileListener(this){
            @Override
            public void success(String result) {
                // Only success is overridden; any other outcome is left to
                // CarSourceCompileListener, and the toast appears after the base handling.
                super.success(result);
                showToast("您已经提交申请,我们的客服会稍后与您联系,请保持电话畅通");
            }
        });
    }
}
