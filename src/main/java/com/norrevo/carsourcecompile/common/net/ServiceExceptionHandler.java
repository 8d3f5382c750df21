/*
 * Shows the server's tip as a long toast for every business error code except 20001 and 20004,
 * which it leaves silent.
 */
package com.norrevo.carsourcecompile.common.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * @Describe ${约定的业务异常处理类}
 */
public class ServiceExceptionHandler extends BaseNetErrorHandle {

    @Override
    protected void handError(Context context, String code, String tipMessage) {
        if (!(TextUtils.equals("20001", code) || TextUtils.equals("20004", code))) {
            Toast.makeText(context, tipMessage, Toast.LENGTH_LONG).show();
        }
    }


}
