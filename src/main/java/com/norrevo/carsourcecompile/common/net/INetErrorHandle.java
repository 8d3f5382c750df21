package com.norrevo.carsourcecompile.common.net;

import android.content.Context;

/**
 * Handles an answer whose err_no is not "0".
 */
public interface INetErrorHandle {
    void handleError(Context context, String code, String tipMessage);
}
