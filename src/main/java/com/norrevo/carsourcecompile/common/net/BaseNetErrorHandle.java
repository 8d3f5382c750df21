package com.norrevo.carsourcecompile.common.net;

import android.content.Context;

/**
 * A link of the error chain: handles the error itself, then hands it to the next link.
 */
public abstract class BaseNetErrorHandle implements INetErrorHandle {

    private INetErrorHandle nextHandle;

    public BaseNetErrorHandle() {
    }

    public BaseNetErrorHandle(INetErrorHandle nextHandle) {
        this.nextHandle = nextHandle;
    }

    protected abstract void handError(Context context, String code, String tipMessage);

    @Override
    public void handleError(Context context, String code, String tipMessage) {
        handError(context, code, tipMessage);
        if (nextHandle != null) {
            nextHandle.handleError(context, code, tipMessage);
        }
    }
}
