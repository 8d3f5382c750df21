/*
 * Ignores successful replies and, on any network error, lets the base Listener handle it, then
 * shows a short fixed toast through the stored context.
 */
package com.norrevo.carsourcecompile.common.net;

import android.content.Context;
import android.widget.Toast;

import com.netroid.Listener;
import com.netroid.NetroidError;

import org.json.JSONObject;

public class CarSourceNetErrorListener extends Listener<JSONObject> {

    protected Context mContext;

    public CarSourceNetErrorListener(Context context) {
        this.mContext = context;
    }

    /**
     * 空方法
     *
     * @param jsonObject
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {

    }

    /**
     * 只提示网络异常
     *
     * @param error
     */
    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        Toast.makeText(mContext,"网络异常", Toast.LENGTH_SHORT).show();
    }
}
