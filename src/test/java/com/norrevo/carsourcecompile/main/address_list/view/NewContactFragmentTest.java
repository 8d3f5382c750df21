/*
 * Exercises the contacts tab inside HomeActivity against a TestServer that answers the friend list
 * endpoint with the FRIENDS fixture from SelectGroupActivityTest. Opening the tab shows the
 * fragment tagged "my". The test then checks its letter groups, the friend row, and the invite and
 * group entries. Switching to the all and peer fragments makes each send its own list request,
 * told apart by the relation_type and peers parameters. Finally it sets the addFrid preference and
 * pauses and resumes the activity, expecting all three lists to reload.
 */
package com.norrevo.carsourcecompile.main.address_list.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.message.Chats;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.SelectGroupActivityTest;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.SelectOneGroupActivity;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** H1: the contacts tab: my friends, all, peers; A-Z groups; a friend, the invite, the groups; reload. */
@RunWith(RobolectricTestRunner.class)
public class NewContactFragmentTest {

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        // A new server is made per test and closed in tearDown, so calls recorded in one test
        // never count in another. User 91 is signed in before any screen is built.
        server = new TestServer();
        server.answer("/friend/v1/list", TestServer.ok(SelectGroupActivityTest.FRIENDS));
        Chats.signIn("91");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Counts every recorded call to the list endpoint, whatever its parameters. The reload check
     * compares this count before and after the resume.
     */
    private long listRequests() {
        return server.calls.stream().filter(c -> c.path.equals("/friend/v1/list")).count();
    }

    @Test
    public void contactsTab() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ((ViewGroup) home.findViewById(R.id.home_tab_host)).getChildAt(1).performClick();
        MyContactFragment mine = (MyContactFragment) home.getSupportFragmentManager().findFragmentByTag("my");
        assertTrue(SelectGroupActivityTest.listed(mine.mContact_elv));
        // The my-friends list sends relation_type 1, and the all list later sends 3.
        assertEquals("1", server.last("/friend/v1/list").params.get("relation_type"));
        // Group 1 is "Z", so the fixture's friends fall into at least two initial-letter groups.
        assertEquals("Z", mine.mContactAdapter.getGroup(1));

        // Ticks child 0 of group 1, the first friend under Z. That friend's detail screen receives
        // the user_id 63 and the mobile number.
        SelectGroupActivityTest.tick(mine.mContact_elv, 1, 0);
        Intent friend = shadowOf(home).getNextStartedActivity();
        assertEquals(FriendsDetailActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals("63", friend.getStringExtra("user_id"));
        assertEquals("13900000063", friend.getStringExtra("mobile"));

        home.findViewById(R.id.mInvite_fl).performClick();
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("来二手车圈子找我", sms.getStringExtra("sms_body"));
        home.findViewById(R.id.mInvite_qun).performClick();
        assertEquals(SelectOneGroupActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.friend_all).performClick();
        // The all list differs from the mine list by relation_type 3 and from the peer list by
        // peers 0. It is awaited because the fragment's request goes out after the click.
        assertTrue(TestServer.await(() -> "3".equals(server.last("/friend/v1/list").params.get("relation_type"))));
        assertEquals("0", server.last("/friend/v1/list").params.get("peers"));
        home.findViewById(R.id.friend_peer).performClick();
        assertTrue(TestServer.await(() -> "1".equals(server.last("/friend/v1/list").params.get("peers"))));
        // each list has its answer (a list still loading starts no second load)
        assertTrue(SelectGroupActivityTest.listed(((ContactFragment) home.getSupportFragmentManager().findFragmentByTag("allfragment")).mContact_elv));
        assertTrue(SelectGroupActivityTest.listed(((ContactFragment) home.getSupportFragmentManager().findFragmentByTag("peerfragment")).mContact_elv));

        // a friend was added elsewhere: coming back reloads the lists
        long before = listRequests();
        CarSourceApplication.getApplication().getShare().edit().putString("addFrid", "1").commit();
        controller.pause().resume();
        // At least three new list requests, one for each of mine, all and peers, show that the
        // addFrid flag made the resume reload every list.
        assertTrue(TestServer.await(() -> listRequests() >= before + 3));
    }
}
