/*
 * Checks the group information screen and contact chooser for a group owned by signed-in user 51.
 * setUp serves MEMBERS for group_members and the shared friend list, then creates group g51 with
 * members 52 and 53 in the chat service. The owner test reads the member grid, renames through
 * QunNickSetActivity, removes 53 through DeleteMemberActivity and dissolves the group, checking
 * both server parameters and the chat service's local group. A separate test checks that the wait
 * dialog closes when the server load fails and when the chat service cannot supply the group.
 * choose drives ChooseContactsActivity for turning a one-to-one chat into a group and for adding
 * members.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupOptions;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.message.Chats;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.FlashIntentUtils;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.SelectGroupActivityTest;
import com.norrevo.carsourcecompile.support.TestServer;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** H5: a group's information: members, rename, remove members, dissolve; adding members. */
@RunWith(RobolectricTestRunner.class)
public class ChatMemMessageActivityTest {

    /**
     * Owner 51 plus members 52 and 53, total 3. all_member lists every id, owner first.
     */
    private static final String MEMBERS = "{\"name\":\"车友群\",\"total\":3,\"owner\":{\"user_id\":\"51\",\"user_name\":\"我\",\"head_img\":\"\"},"
            + "\"members\":[{\"user_id\":\"52\",\"user_name\":\"老李\",\"head_img\":\"\"},{\"user_id\":\"53\",\"user_name\":\"老赵\",\"head_img\":\"\"}],"
            + "\"all_member\":[\"51\",\"52\",\"53\"]}";

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        server.answer("/chat/v1/group_members", TestServer.ok(MEMBERS));
        // The chooser's friend list reuses the fixture from SelectGroupActivityTest.
        server.answer("/friend/v1/list", TestServer.ok(SelectGroupActivityTest.FRIENDS));
        Chats.signIn("51");
        EMGroupOptions options = new EMGroupOptions();
        options.groupId = "g51";
        // The chat service needs the group to exist locally for rename, kick and dissolve to act
        // on it.
        EMClient.getInstance().groupManager().createGroup("车友群", "", new String[]{"52", "53"}, "", options);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void ownerSeesMembersRenamesRemovesAndDissolves() throws Exception {
        Intent open = new Intent(CarSourceApplication.getApplication(), ChatMemMessageActivity.class)
                .putExtra("chatId", "g51").putExtra("type", 2);
        ChatMemMessageActivity info = Robolectric.buildActivity(ChatMemMessageActivity.class, open).setup().get();
        GridView grid = info.findViewById(R.id.grid_mem);
        // owner and two members, then the add and remove cells
        assertTrue(TestServer.await(() -> grid.getAdapter().getCount() == 5));
        assertEquals("全部群成员（3）", ((TextView) info.findViewById(R.id.mem_count)).getText().toString());
        assertEquals("车友群", ((TextView) info.findViewById(R.id.qun_nick)).getText().toString());
        grid.performItemClick(null, 1, 0);
        assertEquals("52", shadowOf(info).getNextStartedActivity().getStringExtra("user_id"));
        // The add cell passes all_member through the FlashIntentUtils singleton rather than as
        // intent extras.
        grid.performItemClick(null, 3, 0);
        assertEquals(ChooseContactsActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("51", "52", "53"), FlashIntentUtils.getInstance().getExtra());

        // rename
        info.findViewById(R.id.rela_nick).performClick();
        // The rename screen is started for result, so its result is fed back to info afterwards.
        Intent rename = shadowOf(info).getNextStartedActivityForResult().intent;
        QunNickSetActivity nick = Robolectric.buildActivity(QunNickSetActivity.class, rename).setup().get();
        ((TextView) nick.findViewById(R.id.set_nick)).setText("周末试驾群");
        nick.getRightView().performClick();
        // Renaming is asynchronous. The screen finishes only after the local group name has
        // changed.
        assertTrue(TestServer.await(nick::isFinishing));
        assertEquals("周末试驾群", EMClient.getInstance().groupManager().getGroup("g51").getGroupName());
        // Passing nick's result code and intent back is what updates qun_nick on the info screen.
        shadowOf(info).receiveResult(rename, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("周末试驾群", ((TextView) info.findViewById(R.id.qun_nick)).getText().toString());

        // remove 老赵
        grid.performItemClick(null, 4, 0);
        Intent remove = shadowOf(info).getNextStartedActivity();
        DeleteMemberActivity delete = Robolectric.buildActivity(DeleteMemberActivity.class, remove).setup().get();
        ListView list = ((PullToRefreshListView) delete.findViewById(R.id.mem_list)).getRefreshableView();
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 3));
        // Position 2 is 53, and selecting it updates the count on the right button.
        list.performItemClick(null, 2, 0);
        assertEquals("删除（1）", ((TextView) delete.getRightView()).getText().toString());
        delete.getRightView().performClick();
        assertTrue(TestServer.await(delete::isFinishing));
        // The kick request names the removed member and the group.
        assertEquals("53", server.last("/chat/v1/kick").params.get("members"));
        assertEquals("g51", server.last("/chat/v1/kick").params.get("group_id"));
        // After the kick, the local group holds only 51 and 52.
        assertEquals(Arrays.asList("51", "52"), EMClient.getInstance().groupManager().getGroup("g51").getMembers());

        // dissolve
        info.findViewById(R.id.del_but).performClick();
        // call_out is the confirm button of the dissolve dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.call_out).performClick();
        assertTrue(TestServer.await(info::isFinishing));
        assertNull(EMClient.getInstance().groupManager().getGroup("g51"));
    }

    @Test
    public void aFailedLoadClosesTheWaitDialog() {
        // Replacing the answer makes the member load fail with an error.
        server.answer("/chat/v1/group_members", TestServer.fail("500", "服务器错误"));
        Intent open = new Intent(CarSourceApplication.getApplication(), ChatMemMessageActivity.class)
                .putExtra("chatId", "g51").putExtra("type", 2);
        ActivityController<ChatMemMessageActivity> controller = Robolectric.buildActivity(ChatMemMessageActivity.class, open).setup();
        // Waits until the request has been made and the wait dialog has closed after the failure.
        assertTrue(TestServer.await(() -> server.last("/chat/v1/group_members") != null && !ShadowDialog.getLatestDialog().isShowing()));

        // the chat service can't give the group (signed out): the dialog closes too
        EMClient.getInstance().logout(true);
        // With the user signed out and isRemove set, resuming reloads from the chat service, which
        // cannot return the group.
        CarSourceApplication.getApplication().getShare().edit().putBoolean("isRemove", true).commit();
        controller.pause().resume();
        // The dialog reopens at once on resume, then must close even though the lookup fails.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Opens the chooser with the chat's members ticked and locked, taps both friends, confirms. */
    private ChooseContactsActivity choose(int type, String chatId, String... members) {
        // The chat's current members are passed through FlashIntentUtils, as the add cell does, so
        // they show ticked and locked.
        FlashIntentUtils.getInstance().putExtra(Arrays.asList(members));
        Intent intent = new Intent(CarSourceApplication.getApplication(), ChooseContactsActivity.class)
                .putExtra("type", type).putExtra("chatId", chatId);
        final ChooseContactsActivity choose = Robolectric.buildActivity(ChooseContactsActivity.class, intent).setup().get();
        ExpandableListView list = choose.groupContactFragment.getContactElv();
        // listed waits until the friend list has loaded into the expandable list.
        assertTrue(SelectGroupActivityTest.listed(list));
        // Ticks the first child of groups 0 and 1, which are the two friends to add.
        SelectGroupActivityTest.tick(list, 0, 0);
        SelectGroupActivityTest.tick(list, 1, 0);
        choose.getRightView().performClick();
        // peek leaves the started chat intent queued for the calling test to read.
        assertTrue(TestServer.await(() -> shadowOf(choose).peekNextStartedActivity() != null));
        return choose;
    }

    @Test
    public void oneToOneBecomesAGroup() {
        // create_group answers with the new group id g62.
        server.answer("/chat/v1/create_group", TestServer.ok("{\"groupid\":\"g62\"}"));
        // Type 1 with chat id 62: the one-to-one partner 62 is preset and locked.
        ChooseContactsActivity choose = choose(1, "62", "62");
        // members holds the newly picked 63, then the existing partner 62. The owner's id is not
        // sent.
        assertEquals("63,62", server.last("/chat/v1/create_group").params.get("members"));
        assertEquals("g62", shadowOf(choose).getNextStartedActivity().getBundleExtra("chat").getString("userId"));
        // Locally the new group lists the signed-in owner 51 first, then 63 and 62.
        assertEquals(Arrays.asList("51", "63", "62"), EMClient.getInstance().groupManager().getGroup("g62").getMembers());
    }

    @Test
    public void addMembersToAGroup() throws Exception {
        EMGroupOptions options = new EMGroupOptions();
        options.groupId = "g63";
        EMClient.getInstance().groupManager().createGroup("车友群", "", new String[]{"62"}, "", options);
        // 51 and 62 are preset, so only 63 is a new pick.
        ChooseContactsActivity choose = choose(2, "g63", "51", "62");
        assertEquals("g63", server.last("/chat/v1/group_add").params.get("chat_group_id"));
        // Only the newly picked member is sent to group_add, and the chooser then opens the group
        // chat.
        assertEquals("63", server.last("/chat/v1/group_add").params.get("members"));
        assertEquals(2, shadowOf(choose).getNextStartedActivity().getBundleExtra("chat").getInt("chatType"));
        // 63 is added locally after the existing members.
        assertEquals(Arrays.asList("51", "62", "63"), EMClient.getInstance().groupManager().getGroup("g63").getMembers());
    }
}
