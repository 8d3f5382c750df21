package com.norrevo.carsourcecompile.common.net;

import android.content.Context;

/**
 * Passes an answer's error code to the error chain.
 */
public class NetErrorHelper {

    private static final INetErrorHandle errorHandle = new UserExceptionHandle();

    public static void handleError(Context context, String code, String tipMessage) {
        errorHandle.handleError(context, code, tipMessage);
    }
}
