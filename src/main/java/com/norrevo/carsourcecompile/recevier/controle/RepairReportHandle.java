/*
 * Turns a repair-report push into an Intent for CarCareActivity with the order id, vin and brand
 * of a RepairRecordModel, then hands it to openPage; other push types are ignored here.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;

import com.norrevo.carsourcecompile.main.home.repair_inquire.CarCareActivity;
import com.norrevo.carsourcecompile.recevier.model.RepairRecordModel;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 维修报告推送处理者
 */
public class RepairReportHandle extends BasePushHandle {

    public RepairReportHandle() {
        super();
    }

    public RepairReportHandle(IPushHandle iPushHandle) {
        super(iPushHandle);
    }

    @Override
    protected void handlePushMessage(int push_type, Context context, PushModel model) {
        if (IPushHandle.REPAIR_REPORT == push_type) {
            RepairRecordModel recordModel = (RepairRecordModel) model;
            Intent intent = new Intent(context, CarCareActivity.class);
            intent.putExtra("order_id", recordModel.getOrder_id());
            intent.putExtra("vin", recordModel.getVin());
            // The brand goes in under the key title, so the opened page receives it as its title
            // extra rather than as a brand.
            intent.putExtra("title", recordModel.getBrand());
            openPage(context, model, intent);
        }
    }

}
