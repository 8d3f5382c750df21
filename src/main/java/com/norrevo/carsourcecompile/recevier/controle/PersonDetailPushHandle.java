/*
 * Turns a person-detail push into an Intent for FriendsDetailActivity that carries the model's
 * mobile and user_id, then hands it to openPage; pushes of any other type are left alone here.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;

import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.recevier.model.PersonDetailModel;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 个人详情推送处理者
 */
public class PersonDetailPushHandle extends BasePushHandle {

    public PersonDetailPushHandle() {
        super();
    }

    public PersonDetailPushHandle(IPushHandle iPushHandle) {
        super(iPushHandle);
    }

    @Override
    protected void handlePushMessage(int push_type, Context context, PushModel model) {
        if (IPushHandle.PERSON_DETAIL_TYPE == push_type) {
            // The cast relies on a PERSON_DETAIL_TYPE push arriving as a PersonDetailModel; any
            // other model class throws ClassCastException before an Intent is built.
            PersonDetailModel detailModel = (PersonDetailModel) model;
            Intent intent = new Intent(context, FriendsDetailActivity.class);
            intent.putExtra("mobile", detailModel.getMobile());
            intent.putExtra("user_id", detailModel.getUser_id());
            openPage(context, model, intent);
        }
    }

}
