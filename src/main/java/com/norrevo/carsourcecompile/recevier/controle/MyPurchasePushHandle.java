/*
 * Opens the vehicle purchase page for MATCH__MY_PURCHASE pushes. It nests fragment_type "0" in a
 * Bundle under "bundle", while MatchMyCarPushHandle sends "1" to the same page.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrevo.carsourcecompile.main.home.vehicle_purchase.VehiclePurchaseActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 我的求购推送处理者
 */
public class MyPurchasePushHandle extends BasePushHandle {

    public MyPurchasePushHandle() {
        super();
    }

    public MyPurchasePushHandle(IPushHandle iPushHandle) {
        super(iPushHandle);
    }

    @Override
    protected void handlePushMessage(int push_type, Context context, PushModel model) {
        if (IPushHandle.MATCH__MY_PURCHASE == push_type) {
            Intent intent = new Intent(context, VehiclePurchaseActivity.class);
            Bundle bundle = new Bundle();
            // The value is text and must match what the page compares against; "1" belongs to the
            // other handler.
            bundle.putString("fragment_type", "0");
            intent.putExtra("bundle", bundle);
            // When the app is closed, home gets the push as "push_data" instead of this intent.
            openPage(context, model, intent);
        }
    }

}
