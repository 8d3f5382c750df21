/*
 * Opens the vehicle purchase page for MATCH_MY_CAR pushes. The page gets a Bundle under the key
 * "bundle" with fragment_type "1", which is the same key and page as MyPurchasePushHandle but with
 * value "1" instead of "0".
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrevo.carsourcecompile.main.home.vehicle_purchase.VehiclePurchaseActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 我的卖车推送处理者
 */
public class MatchMyCarPushHandle extends BasePushHandle {

    public MatchMyCarPushHandle() {
        super();
    }

    public MatchMyCarPushHandle(IPushHandle iPushHandle) {
        super(iPushHandle);
    }

    @Override
    protected void handlePushMessage(int push_type, Context context, PushModel model) {
        if (IPushHandle.MATCH_MY_CAR == push_type) {
            Intent intent = new Intent(context, VehiclePurchaseActivity.class);
            Bundle bundle = new Bundle();
            // The value is text, not an int, so the receiving page has to read it with getString.
            bundle.putString("fragment_type", "1");
            // The nested Bundle goes in as a single extra, so the page must read "bundle" first
            // and then fragment_type from it.
            intent.putExtra("bundle", bundle);
            openPage(context, model, intent);
        }
    }

}
