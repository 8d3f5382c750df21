package com.norrevo.carsourcecompile.common.chat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.cache.ShareCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Unread counters: pushes arrive and are opened as PushReceiver reports them; a chat's unread go. */
@RunWith(RobolectricTestRunner.class)
public class MessageChangeTest {

    @Test
    public void pushesAndChatsChangeTheUnreadCounts() {
        Context context = CarSourceApplication.getApplication();
        SharedPreferences share = CarSourceApplication.getApplication().getShare();
        MessageChange change = MessageChange.getInstace();

        // Two pushes arrive, one is opened.
        change.addUnreadMessage(context, true);
        change.addUnreadMessage(context, true);
        change.removeUnreadMessage(context, true, 1);
        assertEquals(1, ShareCache.getPushUnRead());
        assertEquals(1, ShareCache.getUnread());
        assertEquals(1, share.getInt("badge_count", -1));

        // Leaving a chat takes its unread from the overall count only, never below zero.
        ShareCache.saveUnReadCount(4);
        change.removeUnreadMessage(context, false, 3);
        assertEquals(1, ShareCache.getUnread());
        assertEquals(1, ShareCache.getPushUnRead());
        change.removeUnreadMessage(context, false, 5);
        assertEquals(0, ShareCache.getUnread());
        assertEquals(0, share.getInt("badge_count", -1));
    }
}
