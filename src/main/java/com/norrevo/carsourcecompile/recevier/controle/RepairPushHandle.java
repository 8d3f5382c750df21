/*
 * Opens RepairRecordInquiryActivity through openPage for a REPAIR_PUSH_TYPE push; no model field
 * is read, so any PushModel subclass passes.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;

import com.norrevo.carsourcecompile.main.home.repair_inquire.RepairRecordInquiryActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 维保推送处理者：维修记录查询
 */
public class RepairPushHandle extends BasePushHandle {

    public RepairPushHandle() {
        super();
    }

    public RepairPushHandle(IPushHandle iPushHandle) {
        super(iPushHandle);
    }

    @Override
    protected void handlePushMessage(int push_type, Context context, PushModel model) {
        // Other push types fall through with no action in this handler.
        if (IPushHandle.REPAIR_PUSH_TYPE == push_type) {
            openPage(context, model, new Intent(context, RepairRecordInquiryActivity.class));
        }
    }

}
