/*
 * Checks the message tab inside HomeActivity. setUp signs in user 95 and has the server supply
 * display names: user_info for single chats and group_members for the group. The test creates
 * group g95, saves a direct text from 96 and a group text from 97, and stores one unread push
 * notice in ShareCache. It then checks row order, unread counts, badges and the intents the rows
 * open. After both chats and the notice row are opened, a pause and resume of Home must hide every
 * badge.
 */
package com.norrevo.carsourcecompile.main.message;

import static com.norrevo.carsourcecompile.support.CarDetails.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupOptions;
import com.norrevo.carsourcecompile.common.cache.ShareCache;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.service.ServiceActivity;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** H2: the message tab lists the chats, newest first, and its badge follows what is unread. */
@RunWith(RobolectricTestRunner.class)
public class NewMessageFragmentTest {

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // user_info supplies the name shown on the direct chat's row with 96.
        server.answer("/user/v1/user_info", TestServer.ok("{\"user_map\":[{\"user_id\":\"96\",\"remark\":\"老周\",\"head_img\":\"\"},"
                + "{\"user_id\":\"95\",\"remark\":\"我\",\"head_img\":\"\"}]}"));
        // group_members supplies the group name shown on the group row.
        server.answer("/chat/v1/group_members", TestServer.ok("{\"name\":\"车友群\",\"total\":2,\"owner\":{\"user_id\":\"95\",\"user_name\":\"我\",\"head_img\":\"\"},"
                + "\"members\":[{\"user_id\":\"97\",\"user_name\":\"老吴\",\"head_img\":\"\"}],\"all_member\":[\"95\",\"97\"]}"));
        // signIn deletes all stored conversations, so only the two created below are listed.
        Chats.signIn("95");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void chatsNewestFirstAndTheBadge() throws Exception {
        EMGroupOptions options = new EMGroupOptions();
        options.groupId = "g95";
        // options.groupId fixes the group's id, so later checks can use "g95".
        EMClient.getInstance().groupManager().createGroup("车友群", "", new String[]{"97"}, "", options);
        Chats.receive("96", null, "在吗");
        // The 5 ms sleep gives the group text a later timestamp, so newest-first puts the group at
        // row 0 and the chat with 96 at row 1.
        Thread.sleep(5);
        Chats.receive("97", "g95", "周末看车");
        // One unread push notice, which is what makes service_unread visible.
        ShareCache.savePushUnRead(1);

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ((ViewGroup) home.findViewById(R.id.home_tab_host)).getChildAt(0).performClick();
        ListView list = home.findViewById(R.id.conversation_list);
        // Names arrive from the server asynchronously, so the rows are polled until both names are
        // filled in.
        assertTrue(TestServer.await(() -> list.getChildCount() == 2 && text(list.getChildAt(1), R.id.chat_name).equals("老周")
                && text(list.getChildAt(0), R.id.chat_name).equals("车友群")));
        assertEquals("周末看车", text(list.getChildAt(0), R.id.chat_content));
        // Row 1, the direct chat, shows an unread count of 1.
        assertEquals("1", text(list.getChildAt(1), R.id.unread_message));
        assertEquals(View.VISIBLE, home.findViewById(R.id.service_unread).getVisibility());
        // message_flag is the tab's badge, shown while anything is unread.
        assertEquals(View.VISIBLE, home.findViewById(R.id.message_flag).getVisibility());

        // Row 0 is the group, so its intent must carry chatType 2 and the group id. Row 1 carries
        // chatType 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent group = shadowOf(home).getNextStartedActivity();
        assertEquals(2, group.getBundleExtra("chat").getInt("chatType"));
        assertEquals("g95", group.getBundleExtra("chat").getString("userId"));
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent single = shadowOf(home).getNextStartedActivity();
        assertEquals(1, single.getBundleExtra("chat").getInt("chatType"));

        // reading both chats and the notices clears the badge
        Robolectric.buildActivity(ChatActivity.class, group).setup();
        // Opening each chat is expected to mark its conversation read.
        Robolectric.buildActivity(ChatActivity.class, single).setup();
        // Opening the service row must start ServiceActivity and clear the push notice count.
        home.findViewById(R.id.service_row).performClick();
        assertEquals(ServiceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Pause and resume make Home recompute its badges. Without them the checks below would
        // read visibilities that were set before the chats were read.
        controller.pause().resume();
        assertEquals(View.GONE, home.findViewById(R.id.message_flag).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.service_unread).getVisibility());
    }
}
