/*
 * Opens the friend car detail page for a friend car push. It passes the car id as "car_id" and
 * relies on openPage to send the push through home when the app is not open.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;

import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.recevier.model.CarFriendDetailModel;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 好友车源推送处理者
 */
public class FriendCarPushHandle extends BasePushHandle {

    public FriendCarPushHandle() {
        super();
    }

    public FriendCarPushHandle(IPushHandle iPushHandle) {
        super(iPushHandle);
    }

    @Override
    protected void handlePushMessage(int push_type, Context context, PushModel model) {
        if (IPushHandle.FRIEND_PUSH_TYPE == push_type) {
            Intent intent = new Intent(context, FriendCarDetailActivity.class);
            // For this type the model must be a CarFriendDetailModel, or the cast throws. The id
            // is read even when openPage later drops this intent.
            intent.putExtra("car_id", ((CarFriendDetailModel) model).getCar_id());
            // When the app is closed, this intent is replaced, and the model goes to home as
            // "push_data".
            openPage(context, model, intent);
        }
    }

}
