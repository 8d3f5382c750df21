/*
 * Covers the person tab of HomeActivity and logging out, against a local TestServer. setUp stores
 * a user id, auth code and guide flag in the app's shared preferences and answers the profile and
 * points endpoints. It then builds the home screen, selects the fourth tab and waits for the name
 * and points to show. The text and click helpers read a TextView by id or tap a view and return
 * the intent it started. Later tests rely on this profile and the stored values.
 */
package com.norrevo.carsourcecompile.main.personal_center;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.login.LoginActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_infor.PersonalSetActivity;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** I1 (the person tab and its rows) and I7 (log out). */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {

    private TestServer server;
    /**
     * Shared by the helpers, so each test works on the screen built in setUp.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        server.answer("/user/v1/detail", TestServer.ok("{\"user_name\":\"老王\",\"integral\":\"120\",\"head_image\":\"\"}"));
        server.answer("/user/v1/integral", TestServer.ok("{\"integral\":\"120\"}"));
        // commit writes synchronously, so the ids are in place before HomeActivity is built and
        // reads them.
        CarSourceApplication.getApplication().getShare().edit().putString("user_id", "42")
                .putString("auth_code", "abc").putInt("isGuide", 1).commit();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The "person" tab, as a tap on its indicator selects it.
        ((ViewGroup) home.findViewById(R.id.home_tab_host)).getChildAt(3).performClick();
        // Points are shown with the "积分：" prefix; both values come from the detail answer above.
        assertTrue(TestServer.await(() -> text(R.id.jifen).equals("积分：120") && text(R.id.personName).equals("老王")));
    }

    @After
    public void tearDown() {
        server.close();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        // Returns null when the tap started no activity.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void tabShowsProfileReloadsOnChangeAndOpensEachRow() {
        assertEquals("42", server.last("/user/v1/detail").params.get("user_id"));
        // The version row's text is fixed.
        assertEquals("V_1.0二手车圈子", text(R.id.vison));
        server.answer("/user/v1/detail", TestServer.ok("{\"user_name\":\"小王\",\"integral\":\"130\",\"head_image\":\"\"}"));
        // The broadcast alone makes the tab fetch the profile again; the new answer set just
        // before it is what gets shown.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(PersonCenterFragment.USRE_INFO_CHANGE));
        assertTrue(TestServer.await(() -> text(R.id.personName).equals("小王")));

        Intent profile = click(R.id.percentages);
        assertEquals(PersonalSetActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives the current name as "remark".
        assertEquals("小王", profile.getStringExtra("remark"));
        // Points arrive as the string "130" but are passed on as an int extra.
        assertEquals(130, click(R.id.mWodejifen_rl).getIntExtra("Jifenvalue", 0));
        assertEquals("42", click(R.id.wodexiangce).getStringExtra("user_id"));
        // rows and screens are parallel: each row id must open the screen at the same index.
        int[] rows = {R.id.mWodeweidian_rl, R.id.wodeguanzhu, R.id.wodeshoucang, R.id.wodeshenqing,
                R.id.yijianfankui, R.id.Apptuijian, R.id.custom_service};
        String[] screens = {"MyShopActivity", "My_bid_Acty", "My_collection_Activity", "My_Apply_Activity",
                "FeedBackActivity", "App_RecommendActivity", "CustomServiceActivity"};
        for (int i = 0; i < rows.length; i++) {
            // Matching on "." plus the simple name checks the class without its package.
            assertTrue(click(rows[i]).getComponent().getClassName().endsWith("." + screens[i]));
        }
    }

    @Test
    public void logoutSignsOutClearsAllButGuideAndOpensLogin() {
        // Logs in to the chat client first, so the logout below has a current user to clear.
        EMClient.getInstance().login("42", "", new EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String message) {}
            public void onProgress(int progress, String status) {}
        });
        assertEquals(LoginActivity.class.getName(), click(R.id.logout).getComponent().getClassName());
        assertTrue(TestServer.await(() -> server.last("/user/v1/logout") != null));
        // The logout request carries the stored auth_code.
        assertEquals("abc", server.last("/user/v1/logout").params.get("auth_code"));
        assertNull(EMClient.getInstance().getCurrentUser());
        SharedPreferences share = CarSourceApplication.getApplication().getShare();
        // user_id is cleared, while isGuide keeps its 1.
        assertEquals("", share.getString("user_id", ""));
        assertEquals(1, share.getInt("isGuide", 0));
    }
}
