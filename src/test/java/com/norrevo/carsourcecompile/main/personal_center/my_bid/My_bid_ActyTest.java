/*
 * Tests My_bid_Acty, a pull-to-refresh list of followed shops loaded from /shop/v1/list. The
 * adapter reports one more row than there are shops, and row 0 is the header, so the shops sit at
 * positions 1 and 2. The first test follows the second shop's icon through unfollow and follow,
 * checking that each request carries that shop's mobile. It then checks that tapping a row opens
 * HeShopActivity. The second test checks that a list whose load failed can still be refreshed.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_bid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.support.TestServer;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** I3: the followed shops; a row opens the shop, its icon unfollows and follows again. */
@RunWith(RobolectricTestRunner.class)
public class My_bid_ActyTest {

    /** The follow icon of the second shop (the list's first row is its header). */
    private static int icon(ListView list) {
        // getView with a null convertView builds a fresh row each time, so the icon shows the
        // adapter's current state after every toggle.
        View row = list.getAdapter().getView(2, null, list);
        // getCreatedFromResId gives the drawable resource the background came from, which is
        // compared with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.guanzhu)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void followedShopsOpenAndToggle() throws Exception {
        try (TestServer server = new TestServer()) {
            server.answer("/shop/v1/list", TestServer.ok("{\"shops\":[{\"mobile\":\"139\",\"shop_name\":\"老王车行\"},"
                    + "{\"mobile\":\"138\",\"shop_name\":\"小李二手车\"}]}"));
            My_bid_Acty screen = Robolectric.buildActivity(My_bid_Acty.class).setup().get();
            ListView list = ((PullToRefreshListView) screen.findViewById(R.id.mybid_list)).getRefreshableView();
            // Two shops plus the header make 3.
            assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 3));
            View row = list.getAdapter().getView(2, null, list);
            assertEquals("小李二手车", ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(R.drawable.yiguanzhu, icon(list));

            row.findViewById(R.id.guanzhu).performClick();
            // Unfollowing swaps the icon to yiquxiao once the request answers, and the request
            // carries mobile 138.
            assertTrue(TestServer.await(() -> icon(list) == R.drawable.yiquxiao));
            assertEquals("138", server.last("/shop/v1/unfollow").params.get("mobile"));
            // The row is fetched again instead of reusing row, so the click goes to a view bound
            // to the updated state.
            list.getAdapter().getView(2, null, list).findViewById(R.id.guanzhu).performClick();
            assertTrue(TestServer.await(() -> icon(list) == R.drawable.yiguanzhu));
            assertEquals("138", server.last("/shop/v1/follow").params.get("mobile"));

            // Position 1 is the first shop, so the started screen carries mobile 139.
            shadowOf(list).performItemClick(1);
            Intent shop = shadowOf(screen).getNextStartedActivity();
            assertEquals(HeShopActivity.class.getName(), shop.getComponent().getClassName());
            assertEquals("139", shop.getStringExtra("mobile"));
        }
    }

    @Test
    public void aFailedRefreshCanBePulledAgain() throws Exception {
        try (TestServer server = new TestServer()) {
            server.answer("/shop/v1/list", TestServer.fail("500", "服务器错误"));
            My_bid_Acty screen = Robolectric.buildActivity(My_bid_Acty.class).setup().get();
            PullToRefreshListView pull = screen.findViewById(R.id.mybid_list);
            // setRefreshing runs inside the polled check, so it is retried until the server has
            // seen two calls: the failed first load and one refresh.
            assertTrue(TestServer.await(() -> {
                pull.setRefreshing();
                return server.calls.size() == 2;
            }));
        }
    }
}
