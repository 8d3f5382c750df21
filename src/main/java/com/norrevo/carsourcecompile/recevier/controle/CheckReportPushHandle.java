package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;

import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.CheckReportModel;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

public class CheckReportPushHandle extends BasePushHandle {

    public CheckReportPushHandle() {
        super();
    }

    public CheckReportPushHandle(IPushHandle iPushHandle) {
        super(iPushHandle);
    }

    @Override
    protected void handlePushMessage(int push_type, Context context, PushModel model) {
        if (IPushHandle.CHECK_REPORT == push_type) {
            Intent intent = new Intent();
            CheckReportModel reportModel = (CheckReportModel) model;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (ActivityManagerUtil.isOpen()) {
                intent.putExtra("vin", reportModel.getVin());
                intent.setClass(context, CheckReportActivity.class);
            } else {
                intent.putExtra("push_data", model);
                intent.setClass(context, HomeActivity.class);
            }
            context.startActivity(intent);
        }
    }

}
