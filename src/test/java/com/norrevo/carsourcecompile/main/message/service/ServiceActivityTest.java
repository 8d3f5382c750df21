/*
 * Exercises the notices screen against a local TestServer, with user 81 signed in. notice() builds
 * one message entry whose push_time lies a given number of minutes in the past. The list answer is
 * fed in, and the tests check three things: the read_all and list requests, how the adapter
 * interleaves time headers (type 0) with notices (type 1), and what tapping a notice starts and
 * reports as read. A second pull must page from the last notice's trhd and the ex_ids sharing it.
 */
package com.norrevo.carsourcecompile.main.message.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.main.message.Chats;
import com.norrevo.carsourcecompile.main.message.model.MessageEntity;
import com.norrevo.carsourcecompile.support.TestServer;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** H7: the notices: all read on open, the list with time headers, a notice opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {

    /**
     * Closed in tearDown; answers are set per test since the list content differs.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        Chats.signIn("81");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Returns one message JSON object. push_time is the current time minus minutesAgo minutes, as
     * yyyyMMddHHmmss; for example, minutesAgo 20 subtracts 1,200,000 ms. ex_id is "x" plus id and
     * desc is "通知" plus id. data is inserted verbatim, so callers must pre-escape any quotes
     * inside it.
     */
    private static String notice(String id, String trhd, long minutesAgo, String type, String data) {
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - minutesAgo * 60000));
        return "{\"msg_id\":\"" + id + "\",\"trhd\":\"" + trhd + "\",\"ex_id\":\"x" + id + "\",\"push_time\":\"" + time
                + "\",\"desc\":\"通知" + id + "\",\"linker\":\"查看\",\"push_type\":\"" + type + "\",\"data\":\"" + data + "\"}";
    }

    @Test
    public void noticesListedByTimeAndOpened() {
        // newest first, as the server sends them
        server.answer("/message/v1/list", TestServer.ok("{\"msgs\":[" + notice("3", "t2", 1, "4", "{}") + ","
                + notice("2", "t1", 20, "1", "{\\\"car_id\\\":\\\"c9\\\"}") + "," + notice("1", "t1", 22, "19", "{}") + "]}"));
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) service.findViewById(R.id.message_list)).getRefreshableView();
        // Three notices plus two time headers gives five items after the list's own header views.
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 5));
        // Opening the screen marks every notice read for the signed-in user.
        assertEquals("81", server.last("/message/v1/read_all").params.get("user_id"));
        // The first page is requested with an empty trhd.
        assertEquals("", server.last("/message/v1/list").params.get("trhd"));

        // header, notice 1, notice 2 (two minutes later), header, notice 3
        ListAdapter adapter = list.getAdapter();
        int first = list.getHeaderViewsCount();
        int[] types = new int[5];
        for (int i = 0; i < 5; i++) {
            types[i] = ((MessageEntity) adapter.getItem(first + i)).getType();
        }
        // Display runs oldest first. Notices 1 and 2 are 22 and 20 minutes old, close enough to
        // share one header. Notice 3, 19 minutes newer, gets its own header, giving header, 1, 2,
        // header, 3.
        assertEquals("[0, 1, 1, 0, 1]", Arrays.toString(types));
        assertEquals("2", ((MessageEntity) adapter.getItem(first + 2)).getMsg_id());
        String time = ((MessageEntity) adapter.getItem(first + 1)).getPush_time();
        // A header shows hour and minute taken from the following notice's push_time: characters
        // 8–10 are HH and 10–12 are mm, for example 20160501143000 gives 14:30.
        assertEquals(time.substring(8, 10) + ":" + time.substring(10, 12),
                ((TextView) adapter.getView(first, null, list).findViewById(R.id.message_time)).getText().toString());

        // Notice 2 has push_type 1 and data holding car_id c9; tapping its content area opens the
        // car detail screen with that id.
        adapter.getView(first + 2, null, list).findViewById(R.id.message_content_lin).performClick();
        Intent car = shadowOf(service).getNextStartedActivity();
        assertEquals(FriendCarDetailActivity.class.getName(), car.getComponent().getClassName());
        assertEquals("c9", car.getStringExtra("car_id"));
        // The single-notice read request is sent asynchronously, so it is awaited before its
        // msg_id is checked.
        assertTrue(TestServer.await(() -> server.last("/message/v1/read") != null));
        assertEquals("2", server.last("/message/v1/read").params.get("msg_id"));

        // pulling again asks for what follows the last notice
        ((PullToRefreshListView) service.findViewById(R.id.message_list)).setRefreshing();
        // Waits for a second list request, counted over all recorded calls, rather than just the
        // last one.
        assertTrue(TestServer.await(() -> server.calls.stream().filter(c -> c.path.equals("/message/v1/list")).count() == 2));
        // The next page is keyed by the last notice's trhd, t1, and excludes the ex_ids of both t1
        // notices in the order the server sent them.
        assertEquals("t1", server.last("/message/v1/list").params.get("trhd"));
        assertEquals("x2,x1", server.last("/message/v1/list").params.get("ex_ids"));
    }

    @Test
    public void aCarNoticeWithoutItsDataOpensNothing() {
        // A car notice (push_type 1) whose data is empty, so there is no car_id to open.
        server.answer("/message/v1/list", TestServer.ok("{\"msgs\":[" + notice("5", "t1", 1, "1", "") + "]}"));
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) service.findViewById(R.id.message_list)).getRefreshableView();
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 2));
        // Item one past the headers: the time header comes first, then the notice.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.message_content_lin).performClick();
        // Nothing is started, but the tap still reports the notice read, as checked next.
        assertEquals(null, shadowOf(service).getNextStartedActivity());
        assertTrue(TestServer.await(() -> server.last("/message/v1/read") != null));
        assertEquals("5", server.last("/message/v1/read").params.get("msg_id"));
    }
}
