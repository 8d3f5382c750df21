/*
 * Reports the current connection as a short label: "WIFI", "2g", "3g", "4g", a raw mobile subtype
 * number, or the unavailable-network text.
 */
package com.alneto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetTypeUtil {


    /**
     * Needs a Context that can return the connectivity system service.
     */
    public static String getNetWorkType(Context ctxt) {

        ConnectivityManager connMgr = (ConnectivityManager) ctxt
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nwk = connMgr.getActiveNetworkInfo();
        // Covers both no active network and a network that exists but is not connected.
        if (nwk == null || !nwk.isConnected())
            return "网络不可用";

        String type = nwk.getTypeName();
        int nType = nwk.getType();
        int nSubType = nwk.getSubtype();
		/* WiFi network */
        if (type.equalsIgnoreCase("WIFI")) {
            return "WIFI";

        } else if (nType == ConnectivityManager.TYPE_MOBILE) {

            // Only the listed subtypes map to 2g or 3g, so others such as HSPA fall through to the
            // default branch.
            switch (nSubType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "2g";

                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return "3g";
                default:
                    if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
                        return "4g";
                    } else {
                        // unknown subtypes are reported by their raw number
                        return nSubType + "";
                    }
            }
        }
        // Connected networks that are neither Wi-Fi nor mobile, such as Ethernet, also get the
        // unavailable-network text.
        return "网络不可用";
    }
}
