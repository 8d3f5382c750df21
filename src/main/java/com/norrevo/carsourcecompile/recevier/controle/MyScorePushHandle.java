package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.New_My_Integration;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

public class MyScorePushHandle extends BasePushHandle {

    public MyScorePushHandle() {
        super();
    }

    public MyScorePushHandle(IPushHandle iPushHandle) {
        super(iPushHandle);
    }

    @Override
    protected void handlePushMessage(int push_type, Context context, PushModel model) {
        if (IPushHandle.SCORE_TYPE == push_type) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (ActivityManagerUtil.isOpen()) {
                intent.setClass(context, New_My_Integration.class);
            } else {
                intent.setClass(context, HomeActivity.class);
                intent.putExtra("push_data", model);
                SharedPreferences sp = CarSourceApplication.getApplication().getShare();
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("tabIndex", 3);
                editor.commit();
            }
            context.startActivity(intent);
        }
    }

}
