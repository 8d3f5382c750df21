/*
 * Drives the group-chat picker through Robolectric against a local TestServer that answers the
 * friend-list endpoint, with user 61 signed in before each test. The picker is reached from the
 * home screen or built directly. The friend list is awaited and friends are ticked by packed child
 * position. Then the test checks the chat intent or the create-group request that the confirm
 * button produces. Other tests cover the delete key, search filtering, and failed or empty friend
 * lists. The last test covers picking an already joined group through SelectOneGroupActivity.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupOptions;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.message.Chats;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.model.GroupEntity;
import com.norrevo.carsourcecompile.support.TestServer;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** H6: starting a chat from the message tab's 发起群聊: one friend, several friends (a new group), or a joined group. */
@RunWith(RobolectricTestRunner.class)
public class SelectGroupActivityTest {

    /**
     * Two friends with first letters L and Z, user ids 62 and 63, so the contact list should show
     * two letter groups with one child each: group 0 is 老李 (62) and group 1 is 老赵 (63).
     */
    public static final String FRIENDS = "{\"invite_friend_desc\":\"来二手车圈子找我\",\"friend_list\":["
            + "{\"first_letter\":\"L\",\"friend_mobile\":\"13900000062\",\"friend_name\":\"老李\",\"head_image\":\"\",\"relation\":\"1\",\"user_id\":\"62\",\"tag_city\":\"北京\",\"tag_info\":\"在售3辆\",\"mutual_friend_desc\":\"\"},"
            + "{\"first_letter\":\"Z\",\"friend_mobile\":\"13900000063\",\"friend_name\":\"老赵\",\"head_image\":\"\",\"relation\":\"1\",\"user_id\":\"63\",\"tag_city\":\"天津\",\"tag_info\":\"在售5辆\",\"mutual_friend_desc\":\"\"}]}";

    /**
     * Fresh for each test and closed in tearDown; tests add or replace answers per path and read
     * recorded calls back with last().
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Every test starts with this friend list; a test can override it by answering the same
        // path again before the screen is built.
        server.answer("/friend/v1/list", TestServer.ok(FRIENDS));
        // Signs in user 61, who later appears first among the members of the group created from
        // two picks.
        Chats.signIn("61");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Waits until the friends are listed, their letter groups expanded. */
    public static boolean listed(ExpandableListView list) {
        // Waiting on the count alone is not enough: the child rows are only clickable once the
        // groups are expanded, so the last group's expansion is checked too.
        return TestServer.await(() -> list.getExpandableListAdapter().getGroupCount() == 2 && list.isGroupExpanded(1));
    }

    /** Ticks a friend in the list as the user taps it. */
    public static void tick(ExpandableListView list, int group, int child) {
        // Converts the (group, child) pair to a flat list position so that performItemClick
        // reaches the same handler as a real tap; no row view or id is needed.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    @Test
    public void oneFriendOpensAChatSeveralMakeAGroup() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.home_tab_host)).getChildAt(0).performClick();
        home.findViewById(R.id.launch_group_chat).performClick();
        // Built from the intent the home screen actually started, so the picker gets whatever
        // extras the launch button put in.
        SelectGroupActivity select = Robolectric.buildActivity(SelectGroupActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ExpandableListView list = select.groupContactFragment.getContactElv();
        assertTrue(listed(list));
        // The friend-list request asks for relation_type 1.
        assertEquals("1", server.last("/friend/v1/list").params.get("relation_type"));
        // Confirming with nothing ticked only shows a toast and starts nothing.
        select.getRightView().performClick();
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());

        tick(list, 0, 0);
        select.getRightView().performClick();
        Intent chat = shadowOf(select).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // One pick opens a one-to-one chat (chatType 1) keyed by the friend's user id, without
        // creating a group.
        assertEquals(1, chat.getBundleExtra("chat").getInt("chatType"));
        assertEquals("62", chat.getBundleExtra("chat").getString("userId"));

        // Answered before the second tick, since confirming with two picks calls create_group at
        // once.
        server.answer("/chat/v1/create_group", TestServer.ok("{\"groupid\":\"g61\"}"));
        // 老李 from the earlier tick stays selected, so this makes two picks: 62 and 63.
        tick(list, 1, 0);
        select.getRightView().performClick();
        // peekNextStartedActivity leaves the intent in place so that getNextStartedActivity can
        // read it below.
        assertTrue(TestServer.await(() -> server.last("/chat/v1/create_group") != null && shadowOf(select).peekNextStartedActivity() != null));
        // Members are sent as a comma-joined list of the picked user ids in pick order.
        assertEquals("62,63", server.last("/chat/v1/create_group").params.get("members"));
        chat = shadowOf(select).getNextStartedActivity();
        // A group chat uses chatType 2, and its userId is the groupid returned by the server.
        assertEquals(2, chat.getBundleExtra("chat").getInt("chatType"));
        assertEquals("g61", chat.getBundleExtra("chat").getString("userId"));
        // The local group lists the signed-in user 61 first, then the picked friends.
        assertEquals(Arrays.asList("61", "62", "63"), EMClient.getInstance().groupManager().getGroup("g61").getMembers());
    }

    @Test
    public void delDropsTheLastPickAndASearchWithoutMatchesEmptiesTheList() {
        // Built without an intent, unlike the first test, so the picker starts with no extras.
        SelectGroupActivity select = Robolectric.buildActivity(SelectGroupActivity.class).setup().get();
        ExpandableListView list = select.groupContactFragment.getContactElv();
        assertTrue(listed(list));
        tick(list, 0, 0);
        TextView title = (TextView) select.getRightView();
        // The confirm button's text carries the pick count in parentheses, here 1.
        assertEquals("确定(1)", title.getText().toString());
        // With the search box empty, a delete key press removes the most recent pick: the count
        // drops to nothing and the row of picked avatars hides.
        select.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("确定", title.getText().toString());
        assertEquals(View.GONE, select.findViewById(R.id.contact_hor).getVisibility());

        // 老李 matches one friend; 老王 then matches none and the list empties.
        ListView results = select.findViewById(R.id.search_list);
        ((TextView) select.findViewById(R.id.search_input)).setText("老李");
        // Searching runs asynchronously, so the result count is awaited rather than read at once.
        assertTrue(TestServer.await(() -> results.getAdapter().getCount() == 1));
        ((TextView) select.findViewById(R.id.search_input)).setText("老王");
        assertTrue(TestServer.await(() -> results.getAdapter().getCount() == 0));
    }

    @Test
    public void aFriendListWithoutDataOrAnswerClosesTheWaitAndSaysSo() {
        // A reply with err_no 0 but no data field.
        server.answer("/friend/v1/list", "{\"err_no\":\"0\"}");
        Robolectric.buildActivity(SelectGroupActivity.class).setup();
        // Both the failure toast and the closed loading dialog are required, so a screen that
        // toasts but leaves its wait showing still fails.
        assertTrue(TestServer.await(() -> "获取联系人失败".equals(ShadowToast.getTextOfLatestToast())
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));

        // no answer at all, on both tabs
        ShadowToast.reset();
        // Points the app at a port where the connection is expected to fail, so this part gets no
        // reply at all.
        Urls.BASE_URL = "http://127.0.0.1:1/mars";
        // Setup loads the first tab; the all_contact click starts a second load for the other tab,
        // and that one must also end in the toast with no dialog left open.
        Robolectric.buildActivity(SelectGroupActivity.class).setup().get().findViewById(R.id.all_contact).performClick();
        assertTrue(TestServer.await(() -> "获取联系人失败".equals(ShadowToast.getTextOfLatestToast())
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
    }

    @Test
    public void pickAJoinedGroup() throws Exception {
        // The group-members answer reports total 7, which the group row later shows as its member
        // count.
        server.answer("/chat/v1/group_members", TestServer.ok("{\"name\":\"车友群\",\"total\":7,\"owner\":{\"user_id\":\"60\",\"user_name\":\"群主\",\"head_img\":\"\"},\"members\":[],\"all_member\":[]}"));
        // Re-signs in as 65, replacing the 61 from setUp.
        Chats.signIn("65");
        EMGroupOptions options = new EMGroupOptions();
        options.groupId = "g60";
        // Creates group g60 locally so that it shows up as a joined group for the signed-in user.
        EMClient.getInstance().groupManager().createGroup("车友群", "", new String[]{"60"}, "", options);
        SelectGroupActivity select = Robolectric.buildActivity(SelectGroupActivity.class).setup().get();
        // mInvite_qun opens SelectOneGroupActivity; that screen is built from the captured intent
        // so it gets the same extras.
        select.findViewById(R.id.mInvite_qun).performClick();
        Intent pick = shadowOf(select).getNextStartedActivity();
        SelectOneGroupActivity groups = Robolectric.buildActivity(SelectOneGroupActivity.class, pick).setup().get();
        ListView list = ((PullToRefreshListView) groups.findViewById(R.id.select_one_group_list)).getRefreshableView();
        // Two adapter items; the joined group is item 1.
        assertTrue(TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        GroupEntity group = (GroupEntity) list.getAdapter().getItem(1);
        // The count fills in after group_members answers, formatted as the total in full-width
        // parentheses: 7 becomes "（7）".
        assertTrue(TestServer.await(() -> "（7）".equals(group.getGroupCount())));
        list.performItemClick(null, 1, 0);
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals(2, chat.getBundleExtra("chat").getInt("chatType"));
        assertEquals("g60", chat.getBundleExtra("chat").getString("userId"));
        // Picking a group also finishes the original picker, not only the group list.
        assertTrue(select.isFinishing());
    }
}
