/*
 * Sends the broadcasts that PushReceiver handles, as the push service would, and idles the main
 * looper so the receiver has run before each assertion. A received push raises the ShareCache
 * push-unread count and flags Home. An opened push lowers that count, reports msg_id to
 * /message/v1/read and starts HomeActivity carrying the push. Home, once built from that intent,
 * starts the push's own screen. setUp empties CarSourceApplication.activityContainer so each test
 * begins with no screen open; whether a screen is open changes how an opened push is handled.
 */
package com.norrevo.carsourcecompile.recevier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.os.Looper;
import android.view.View;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.cache.ShareCache;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.New_My_Integration;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** I8: pushes as the push service broadcasts them to the manifest's PushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // activityContainer is static and outlives a single test, so it is cleared here.
        CarSourceApplication.activityContainer.clear();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void push(String action, String extra) {
        // The push's JSON travels in the JPushInterface.EXTRA_EXTRA extra.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started() {
        // Read from the application's shadow, not from an activity's, because the receiver starts
        // screens from the application context.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void receivedPushCountsUnreadAndFlagsItsTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"push_type\":10,\"msg_id\":\"7\",\"data\":{\"vin\":\"V1\"}}");
        // One received push_type 10 makes the push-unread count 1.
        assertEquals(1, ShareCache.getPushUnRead());
        assertEquals(View.VISIBLE, home.findViewById(R.id.message_flag).getVisibility());
        // A moments comment counts no unread message.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"push_type\":12,\"data\":{}}");
        // The push_type 12 message leaves getUnread at 1.
        assertEquals(1, ShareCache.getUnread());
    }

    @Test
    public void openedPushMarksItReadAndOpensItsScreenThroughHome() {
        // Preset to 1 so the drop to 0 on opening can be seen.
        ShareCache.savePushUnRead(1);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"push_type\":10,\"msg_id\":\"7\",\"data\":{\"vin\":\"V1\"}}");
        assertEquals(0, ShareCache.getPushUnRead());
        // The read request runs in the background, so it is awaited.
        assertTrue(TestServer.await(() -> server.last("/message/v1/read") != null));
        assertEquals("7", server.last("/message/v1/read").params.get("msg_id"));
        Intent home = started();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // Once Home is open it hands the push on, and the report opens.
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        Intent report = started();
        assertEquals(CheckReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("V1", report.getStringExtra("vin"));
    }

    @Test
    public void pointsPushOpensThePersonTabThenPointsAndOpenAppIgnoresTabPushes() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"push_type\":19,\"msg_id\":\"8\",\"data\":{}}");
        // push_type 19 also goes through Home; the Home built from it selects tab 3 and starts
        // New_My_Integration.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started()).setup().get();
        assertTrue(((ViewGroup) home.findViewById(R.id.home_tab_host)).getChildAt(3).isSelected());
        assertEquals(New_My_Integration.class.getName(), started().getComponent().getClassName());

        // With the app open, a moments push opens nothing.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"push_type\":15,\"msg_id\":\"9\",\"data\":{}}");
        assertNull(started());
    }
}
