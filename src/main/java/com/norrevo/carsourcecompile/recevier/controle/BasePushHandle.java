/*
 * Each push handler is one link of a chain that is built by passing the next handler to the
 * constructor. handlePush runs this link's handler and then always passes the same push on. So
 * every link sees every push, and any link whose type matches acts. openPage and openTab decide
 * between going straight to a page and starting the home screen, based on whether the app has an
 * activity open.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;
import android.content.Intent;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

/**
 * 推送处理链的一环：先按自己的类型处理，再交给下一个处理者。
 */
public abstract class BasePushHandle implements IPushHandle {

    private IPushHandle mNextHandle;

    public BasePushHandle() {
    }

    public BasePushHandle(IPushHandle nextHandle) {
        mNextHandle = nextHandle;
    }

    /**
     * A matching link does not stop the chain, so two links set up for the same type would both
     * act.
     */
    @Override
    public void handlePush(int push_type, Context context, PushModel model) {
        handlePushMessage(push_type, context, model);
        if (mNextHandle != null) {
            mNextHandle.handlePush(push_type, context, model);
        }
    }

    /**
     * Subclasses compare push_type with their own constant and return without doing anything for
     * other types.
     */
    protected abstract void handlePushMessage(int push_type, Context context, PushModel model);

    /**
     * 应用已打开时直接打开推送对应的页面，否则打开首页并带上推送（push_data），由首页再交给处理链。
     */
    protected void openPage(Context context, PushModel model, Intent page) {
        // When the app is not open, the prepared page intent is dropped and replaced by a home
        // intent that carries the push model.
        Intent intent = page;
        if (!ActivityManagerUtil.isOpen()) {
            intent = new Intent(context, HomeActivity.class);
            intent.putExtra("push_data", model);
        }
        // A push can be handled with a non-Activity context, and Android requires NEW_TASK to
        // start an activity from one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 应用未打开时打开首页的第 tabIndex 个标签。
     */
    protected void openTab(Context context, int tabIndex) {
        // When the app is already open this method does nothing, so the visible screen stays as it
        // is.
        if (!ActivityManagerUtil.isOpen()) {
            // The index is committed synchronously before home starts so it is stored when home
            // reads it; openTab(ctx, 1) stores tabIndex 1.
            CarSourceApplication.getApplication().getShare().edit().putInt("tabIndex", tabIndex).commit();
            Intent intent = new Intent(context, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
