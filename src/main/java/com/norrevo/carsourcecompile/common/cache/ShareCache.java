package com.norrevo.carsourcecompile.common.cache;

import android.content.SharedPreferences;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;

/**
 * The unread counters in the prefs: the unread pushes ("push_unread") and all unread messages,
 * pushes and chats together ("unread").
 */
public class ShareCache {

    private static SharedPreferences share() {
        return CarSourceApplication.getApplication().getShare();
    }

    public static int getPushUnRead() {
        return share().getInt("push_unread", 0);
    }

    public static void savePushUnRead(int count) {
        share().edit().putInt("push_unread", count).commit();
    }

    public static int getUnread() {
        return share().getInt("unread", 0);
    }

    public static void saveUnReadCount(int count) {
        share().edit().putInt("unread", count).commit();
    }
}
