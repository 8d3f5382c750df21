// Stand-in for the BeeCloud payment SDK, which can't be had here. It never takes a payment: every
// pay request answers FAIL through the callback on the main thread, and WeChat Pay is reported as
// not installed. Only test code in this package may replace the instance to answer otherwise.
package cn.beecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

public class BCPay {

    /** Test seam: a test in this package may set a subclass that overrides answer(). */
    static BCPay instance;

    protected BCPay() {
    }

    public static void initWechatPay(Context context, String wechatAppId) {
    }

    public static synchronized BCPay getInstance(Context context) {
        if (instance == null) instance = new BCPay();
        return instance;
    }

    public static boolean isWXAppInstalledAndSupported() {
        return false;
    }

    public static boolean isWXPaySupported() {
        return false;
    }

    public void reqAliPaymentAsync(String billTitle, int billTotalFee, String billNum, Map<String, String> optional, BCCallback callback) {
        reply(callback, answer("ALI_APP", billTitle, billTotalFee, billNum));
    }

    public void reqWXPaymentAsync(String billTitle, int billTotalFee, String billNum, Map<String, String> optional, BCCallback callback) {
        reply(callback, answer("WX_APP", billTitle, billTotalFee, billNum));
    }

    /** The result of a pay request: no payment service is reachable, so it always fails. */
    protected BCPayResult answer(String channel, String billTitle, int billTotalFee, String billNum) {
        return new BCPayResult(BCPayResult.RESULT_FAIL);
    }

    private void reply(final BCCallback callback, final BCPayResult result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }
}
