/*
 * Opens HeShopActivity through openPage for a SHOP_PUSH_TYPE push, passing the shop owner's mobile
 * from an OtherShopModel as the mobile extra; other types are ignored.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;

import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.recevier.model.OtherShopModel;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 店铺推送处理者
 */
public class ShopPushHandle extends BasePushHandle {

    public ShopPushHandle() {
        super();
    }

    public ShopPushHandle(IPushHandle iPushHandle) {
        super(iPushHandle);
    }

    @Override
    protected void handlePushMessage(int push_type, Context context, PushModel model) {
        if (IPushHandle.SHOP_PUSH_TYPE == push_type) {
            Intent intent = new Intent(context, HeShopActivity.class);
            // The inline cast requires this type's model to be an OtherShopModel; otherwise
            // ClassCastException is thrown before openPage runs.
            intent.putExtra("mobile", ((OtherShopModel) model).getMobile());
            openPage(context, model, intent);
        }
    }

}
