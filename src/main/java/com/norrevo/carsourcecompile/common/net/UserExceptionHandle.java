/*
 * Handles business error codes for the user session. For 20001 and 20004 it signs the user out of
 * preferences, the share platform, analytics and the chat client, then opens LoginActivity. For
 * any other code it shows the server's tip as a long toast; ServiceExceptionHandler does the same
 * but stays silent on those two codes.
 */
package com.norrevo.carsourcecompile.common.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.login.LoginActivity;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;

/**
 * @Describe ${用户信息变化}
 */
public class UserExceptionHandle extends BaseNetErrorHandle {

    public UserExceptionHandle() {
        super();
    }

    /**
     * The given handler is passed to the base class.
     */
    public UserExceptionHandle(INetErrorHandle errorHandle) {
        super(errorHandle);
    }

    @Override
    protected void handError(Context context, String code, String tipMessage) {
        if (TextUtils.equals("20001", code) || TextUtils.equals("20004", code)) {
            // Clearing every preference removes user_id and auth_code, so later getUrl calls send
            // no login fields.
            CarSourceApplication.getApplication().getShare().edit().clear().commit();

            Toast.makeText(context,tipMessage, Toast.LENGTH_SHORT).show();
            Platform mWeixinfd = ShareSDK.getPlatform(Wechat.NAME);
            mWeixinfd.removeAccount(true);
            SharedPreferences.Editor editor = CarSourceApplication.getApplication().getShare().edit();
            // This is written after the clear, so isGuide is the one value kept.
            editor.putInt("isGuide", 1);
            editor.commit();
            MobclickAgent.onProfileSignOff();

            Intent intent = new Intent(context, LoginActivity.class);
            EMClient.getInstance().logout(true);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, tipMessage, Toast.LENGTH_LONG).show();
        }
    }
}
