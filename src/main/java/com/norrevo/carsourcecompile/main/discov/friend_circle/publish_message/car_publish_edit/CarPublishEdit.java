/*
 * Publishes an existing car to the feed, using the form that ReeditActivity provides. It adds a
 * share toggle that keeps the checkbox and share_to in step. When the title's right button is
 * pressed and both description and price are filled, it posts them with the stored user id, auth
 * code and inherited car id. On success it sends a local broadcast carrying the parsed result and
 * the share choice, then closes.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.car_publish_edit;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.transfer_edit.ReeditActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.utils.WordAndPicJSONUtils;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.zentarel.NetWorking;

import java.util.HashMap;

//继承ReeditActivity，点击完成后提交车源并发送刷新广播
public class CarPublishEdit extends ReeditActivity implements TitleView.OnClickRightListener {

    //传给后台的参数
    private String share_to = "0";

    @Override
    public void findView() {
        super.findView();

        // Starts unchecked to match share_to's initial "0"; the two must stay in step because the
        // server receives share_to, not the checkbox state.
        mCheckBox.setChecked(false);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setEvent() {

        super.setEvent();

        mShareContainerLin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the state before flipping it: unchecked becomes checked with share_to "1",
                // and checked becomes unchecked with share_to "0".
                boolean ischecked = mCheckBox.isChecked();

                Log.e("--111--", "1111----" + ischecked);

                if (!ischecked) {
                    mCheckBox.setChecked(true);
                    share_to = "1";
                } else {
                    mCheckBox.setChecked(false);
                    share_to = "0";
                }
            }
        });

        // Routes the title's right button to onClickRight below.
        setOnRightClickListener(this);

        mShareContainerLin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickRight() {

        String description = mDescEdit.getText().toString();

        String price = mPriceEdit.getText().toString();

        // Both fields are required; TextUtils.isEmpty rejects only empty text, so whitespace alone
        // passes.
        if (TextUtils.isEmpty(description) || TextUtils.isEmpty(price)) {
            showToast("请填写说明或价格！");

            return;
        }

        sendMyCar(description, price);
    }

    //提交网络车源
    private void sendMyCar(String description, String price) {
        // Missing preferences fall back to "" and are sent as they are.
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);//登录口令
        params.put("car_id", mCarId);//车源id
        params.put("share_to", share_to);//是否分享
        params.put("description", description);//描述
        params.put("price", price);

        NetWorking.getInstance(CarPublishEdit.this).post(Urls.BASE_URL + "/moments/v1/po_published_car", params, new CarSourceCompileListener<String>(this) {
            @Override
            public void success(String result) {

                ShareContentEntity entity = WordAndPicJSONUtils.resultToEntry_(result);

                //发送广播  传递数据出去
                Intent intent = new Intent("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");

                // Receivers get the parsed entity under "share" and the same share_to value that
                // was posted.
                intent.putExtra("share", entity);
                intent.putExtra("share_to", share_to);

                // LocalBroadcastManager delivers only within this app's process, and only to
                // receivers registered with it.
                LocalBroadcastManager.getInstance(CarPublishEdit.this).sendBroadcast(intent);

                finish();
            }
        });

    }

}
