package com.norrevo.carsourcecompile.common.utils;

import android.content.Context;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;

/**
 * The unread count on the launcher icon. A plain Android launcher has no badge API, so the count
 * is only kept in the prefs ("badge_count") for the app to read.
 */
public class BadgeUtil {

    public static void setBadgeCount(Context context, int count, int iconResId) {
        CarSourceApplication.getApplication().getShare().edit().putInt("badge_count", count).commit();
    }
}
