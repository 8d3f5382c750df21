/*
 * Handles chat pushes only by calling openTab with index 0. When the app is already open, openTab
 * does nothing.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;

import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 聊天推送处理者：应用未打开时打开首页的消息标签
 */
public class ChatPushHandle extends BasePushHandle {

    /**
     * With no next handler, this link ends the chain.
     */
    public ChatPushHandle() {
        super();
    }

    public ChatPushHandle(IPushHandle iPushHandle) {
        super(iPushHandle);
    }

    @Override
    protected void handlePushMessage(int push_type, Context context, PushModel model) {
        // Other push types fall through to the next link without any effect here.
        if (IPushHandle.CHAT_Type == push_type) {
            openTab(context, 0);
        }
    }

}
