package com.norrevo.carsourcecompile.common.chat;

import android.content.Context;

import com.hyphenate.easeui.R;
import com.norrevo.carsourcecompile.common.cache.ShareCache;
import com.norrevo.carsourcecompile.common.utils.BadgeUtil;

/**
 * Keeps the unread counts in ShareCache as messages arrive and are read: every message counts in
 * the overall unread count (shown on the launcher badge), a push also in the push unread count.
 * Counts never go below zero.
 */
public class MessageChange {

    private static MessageChange instance;

    public static synchronized MessageChange getInstace() {
        if (instance == null) {
            instance = new MessageChange();
        }
        return instance;
    }

    /** One message arrived; isPush tells a push from a chat message. */
    public synchronized void addUnreadMessage(Context context, boolean isPush) {
        change(context, isPush, 1);
    }

    /** count messages were read (or went away). */
    public synchronized void removeUnreadMessage(Context context, boolean isPush, int count) {
        change(context, isPush, -count);
    }

    private void change(Context context, boolean isPush, int delta) {
        if (isPush) {
            ShareCache.savePushUnRead(Math.max(0, ShareCache.getPushUnRead() + delta));
        }
        int unread = Math.max(0, ShareCache.getUnread() + delta);
        ShareCache.saveUnReadCount(unread);
        BadgeUtil.setBadgeCount(context, unread, R.mipmap.ic_launcher);
    }
}
