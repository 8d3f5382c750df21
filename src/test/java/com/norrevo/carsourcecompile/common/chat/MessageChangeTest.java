package com.norrevo.carsourcecompile.common.chat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.cache.ShareCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Unread counters: a chat's unread leave the overall count (pushes: PushReceiverTest). */
@RunWith(RobolectricTestRunner.class)
public class MessageChangeTest {

    @Test
    public void chatUnreadLeaveTheOverallCountOnly() {
        Context context = CarSourceApplication.getApplication();
        SharedPreferences share = CarSourceApplication.getApplication().getShare();
        MessageChange change = MessageChange.getInstace();

        // Leaving a chat takes its unread from the overall count only, never below zero.
        ShareCache.savePushUnRead(1);
        ShareCache.saveUnReadCount(4);
        change.removeUnreadMessage(context, false, 3);
        assertEquals(1, ShareCache.getUnread());
        assertEquals(1, ShareCache.getPushUnRead());
        change.removeUnreadMessage(context, false, 5);
        assertEquals(0, ShareCache.getUnread());
        assertEquals(0, share.getInt("badge_count", -1));
    }
}
