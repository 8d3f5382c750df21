/*
 * Handles contact pushes only by calling openTab with index 1. When the app is open nothing
 * happens, and the push still goes to the next link.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;

import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 通讯录好友加入推送处理者：应用未打开时打开首页的通讯录标签
 */
public class ContactPushHandle extends BasePushHandle {

    public ContactPushHandle() {
        super();
    }

    public ContactPushHandle(IPushHandle iPushHandle) {
        super(iPushHandle);
    }

    @Override
    protected void handlePushMessage(int push_type, Context context, PushModel model) {
        // Only CONTACT_TYPE acts; every other type is ignored here.
        if (IPushHandle.CONTACT_TYPE == push_type) {
            openTab(context, 1);
        }
    }

}
