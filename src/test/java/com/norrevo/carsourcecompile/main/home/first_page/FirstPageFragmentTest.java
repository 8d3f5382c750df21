/*
 * Robolectric tests of the home tab inside HomeActivity. They check the ad carousel and its page
 * dots, the match badge, hiding and showing the tiles when the tab changes, and the activity each
 * tile starts. Each test gets a fresh server with a default match-count answer. A test can
 * override that answer before the badge reloads.
 */
package com.norrevo.carsourcecompile.main.home.first_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.first_page.view.AdsView;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** F1: the home tab in HomeActivity: ads, the match badge, and the screen each tile opens. */
@RunWith(RobolectricTestRunner.class)
public class FirstPageFragmentTest {

    private TestServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The default answer has two new request matches, and the test expects that to show the
        // badge.
        server = new TestServer();
        server.answer("/requirement/v1/new_matches_count", TestServer.ok("{\"new_cars_matches\":0,\"new_reqs_matches\":2}"));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Returns the drawable resource id that dot i was created from, so it can be compared with
     * R.drawable ids.
     */
    private int dot(LinearLayout dots, int i) {
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeTabShowsAdsAndBadgeAndOpensEachTile() {
        // Two ads give two pages and two dots.
        server.answer("/advt/v1/front_page", TestServer.ok("[{\"image\":\"" + Urls.BASE_URL + "/a.png\"},{\"image\":\"\"}]"));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View badge = home.findViewById(R.id.matchs_flag);
        AdsView ads = home.findViewById(R.id.ads_view);
        // The pager is expected as child 0 of the ads view and the dot row as child 1.
        ViewPager pager = (ViewPager) ads.getChildAt(0);
        LinearLayout dots = (LinearLayout) ads.getChildAt(1);
        // The badge and the dots both depend on asynchronous answers, so the test waits for both
        // together.
        assertTrue(TestServer.await(() -> badge.getVisibility() == View.VISIBLE && dots.getChildCount() == 2));
        assertEquals("quanzi_front_page", server.last("/advt/v1/front_page").params.get("advt_position"));
        assertEquals(R.drawable.dot_focused, dot(dots, 0));
        assertEquals(R.drawable.dot_normal, dot(dots, 1));
        // Ten seconds of looper time moves the carousel one page: from page 0 to page 1, with the
        // focused dot moving too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.dot_focused, dot(dots, 1));
        // Another ten seconds moves it from page 1 back to 0, so with two ads the carousel wraps
        // around.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, pager.getCurrentItem());

        // Another tab hides the tiles; the home tab (the last) shows them again and reloads the badge.
        server.answer("/requirement/v1/new_matches_count", TestServer.ok("{\"new_cars_matches\":0,\"new_reqs_matches\":0}"));
        ViewGroup tabs = home.findViewById(R.id.home_tab_host);
        tabs.getChildAt(1).performClick();
        assertFalse(ads.isShown());
        tabs.getChildAt(4).performClick();
        assertTrue(ads.isShown());
        // The badge must go from visible to GONE. This shows the tab switch made a new match
        // request and got the zero answer set above.
        assertTrue(TestServer.await(() -> badge.getVisibility() == View.GONE));

        // The tiles array and the screens array are matched by index. The first three tiles all
        // open CarSourceActivity.
        int[] tiles = {R.id.gerencheyuan, R.id.pengyoucheyuan, R.id.cheshangcheyuan, R.id.wodedianpu, R.id.cheliangjiqiu,
                R.id.peizhichayi, R.id.weizhangchaxun, R.id.weixiujiluchaxun, R.id.baoxian, R.id.xinchejiage,
                R.id.ershouchejiage, R.id.service_lin};
        String[] screens = {"car_res.CarSourceActivity", "car_res.CarSourceActivity", "car_res.CarSourceActivity",
                "myshop.MyShopActivity", "vehicle_purchase.VehiclePurchaseActivity", "config_inquire.view.ConfigureDifferenceActivity",
                "peccancy_inquire.Illegal_query_Activity", "repair_inquire.RepairRecordInquiryActivity", "first_page.CheckBaoXianWebViewActivity",
                "new_car_price.NewCarPriceActivity", "second_car_price.Second_Car_Price_acty", "detection_logistics_transfer.DetectionLogisticsTransferActivity"};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // Each tap's intent is taken off the queue, so the next pass of the loop sees only its
            // own start.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals("com.norrevo.carsourcecompile.main.home." + screens[i], next.getComponent().getClassName());
            // The first three tiles pass car_res 1, 2 and 3 (i = 2 gives 3). The other tiles must
            // pass no car_res, or pass 0, so the default 0 is read.
            assertEquals(i < 3 ? i + 1 : 0, next.getIntExtra("car_res", 0));
        }
    }
}
