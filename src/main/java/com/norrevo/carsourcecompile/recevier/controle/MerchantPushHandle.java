/*
 * Opens the merchant car detail page for merchant pushes, passing the car id as "car_id". When the
 * app is not open, openPage starts home with the push instead.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;

import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;
import com.norrevo.carsourcecompile.recevier.model.CarMerchantDetailModel;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 商户车源推送处理者
 */
public class MerchantPushHandle extends BasePushHandle {

    public MerchantPushHandle() {
        super();
    }

    public MerchantPushHandle(IPushHandle iPushHandle) {
        super(iPushHandle);
    }

    @Override
    protected void handlePushMessage(int push_type, Context context, PushModel model) {
        if (IPushHandle.MERCHANT_PUSH_TYPE == push_type) {
            Intent intent = new Intent(context, MerchantCarDetailActivity.class);
            // For this type the model must be a CarMerchantDetailModel, or the cast throws. The
            // cast happens even when the intent is later replaced.
            intent.putExtra("car_id", ((CarMerchantDetailModel) model).getCar_id());
            // If the app is closed, this intent is not used; home receives the model under
            // "push_data".
            openPage(context, model, intent);
        }
    }

}
