package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.first_page.CheckBaoXianWebViewActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 保险查询推送处理者
 */
public class SavePushHandle extends BasePushHandle {

    public SavePushHandle() {
        super();
    }

    public SavePushHandle(IPushHandle iPushHandle) {
        super(iPushHandle);
    }

    @Override
    protected void handlePushMessage(int push_type, Context context, PushModel model) {
        if (IPushHandle.SAVE_TYPE == push_type) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (ActivityManagerUtil.isOpen()) {
                intent.setClass(context, CheckBaoXianWebViewActivity.class);
            } else {
                intent.setClass(context, HomeActivity.class);
                intent.putExtra("push_data", model);
                SharedPreferences sp = CarSourceApplication.getApplication().getShare();
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("tabIndex", 2);
                editor.commit();
            }
            context.startActivity(intent);
        }
    }

}
