/*
 * Tests the car-source list screen, whose car_res extra picks the source: 1 loads the personal
 * list and 3 the merchant list. Tabs switch to the friend and merchant lists. Pull gestures
 * refresh the list or load the next page, and rows show read and price-drop marks. Five filter
 * popups reload the list with parameters, label their tabs, and are restored by a new screen
 * instance. A keyword search screen is also covered. Each test gets a fresh TestServer in setUp,
 * which tearDown closes.
 */
package com.norrevo.carsourcecompile.main.home.car_res;

import static com.norrevo.carsourcecompile.support.CarDetails.clickChild;
import static com.norrevo.carsourcecompile.support.CarDetails.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.home.car_res.view.BothWaySildeBar;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.search.MerchantCarResSearchActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.PersonCarDetailActivity;
import com.norrevo.carsourcecompile.support.TestServer;
import com.norrevo.library.view.cyhzexpandlistview.CYHZ_BrandViewLayout;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

/** D1-D3: the car-source lists, their filters and the search screens. */
@RunWith(RobolectricTestRunner.class)
public class CarSourceActivityTest {

    /**
     * The placeholders are car_id, trhd, ex_ids, is_read, price_down_flag and tags. tags is
     * inserted raw, so it must already be JSON such as [] or [4].
     */
    static final String CAR = "{\"car_id\":\"%s\",\"title\":\"宝马3系\",\"total_price\":\"12.5\",\"trhd\":\"%s\",\"ex_ids\":\"%s\","
            + "\"is_read\":\"%s\",\"price_down_flag\":\"%s\",\"tags\":%s}";
    /**
     * c1 is read with no price drop; c2 is unread, has dropped in price and has tag 4. Both carry
     * trhd t2, which the next-page request sends back together with the joined ex_ids.
     */
    static final String PAGE = TestServer.ok("{\"cars\":[" + String.format(CAR, "c1", "t2", "e1", "1", "0", "[]") + ","
            + String.format(CAR, "c2", "t2", "e2", "0", "1", "[4]") + "]}");

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static CarSourceActivity open(int carRes) {
        return Robolectric.buildActivity(CarSourceActivity.class, new Intent().putExtra("car_res", carRes)).setup().get();
    }

    static ListView list(android.app.Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.person_car_res_list)).getRefreshableView();
    }

    /**
     * Reads past the header wrapper, so i counts cars (0 is c1), not adapter positions.
     */
    public static View row(ListView list, int i) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
    }

    /**
     * Returns -1 until an adapter exists; otherwise it drops the header entry at position 0. That
     * is why item clicks at positions 1 and 2 open c1 and c2.
     */
    static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 1;
    }

    /** Drags a pull-to-refresh list by dy (up if negative) past its start or end, as a user pulls it. */
    public static void pull(View view, int dy) {
        // For dy = -400 the y values are 200, 100, -200, -200. The integer dy / 4 gives a short
        // first move before the full drag, and the up event ends at the final position.
        float[] ys = {200, 200 + dy / 4, 200 + dy, 200 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), actions[i], 50, ys[i], 0));
        }
    }

    @Test
    public void browsePagesMarksAndOpensCars() {
        // The first load answers with no cars, so the empty view must appear.
        server.answer("/car/v1/personal/list", TestServer.ok("{\"cars\":[]}"));
        CarSourceActivity activity = open(1);
        assertTrue(TestServer.await(() -> activity.findViewById(R.id.person_wu_che).getVisibility() == View.VISIBLE));
        // Pulls up on the empty list, then swaps in PAGE and pulls down to refresh. The refresh
        // request sends an empty trhd, since there is no cursor on a first page.
        pull(activity.findViewById(R.id.person_car_res_list), -400);
        server.answer("/car/v1/personal/list", PAGE);
        pull(activity.findViewById(R.id.person_car_res_list), 400);
        ListView list = list(activity);
        assertTrue(TestServer.await(() -> rows(list) == 2));
        assertEquals("", server.last("/car/v1/personal/list").params.get("trhd"));
        assertEquals(View.GONE, activity.findViewById(R.id.person_wu_che).getVisibility());
        View read = row(list, 0), down = row(list, 1);
        // The read car c1 has its description greyed.
        assertEquals(Color.parseColor("#cccccc"), ((TextView) read.findViewById(R.id.person_res_dec)).getCurrentTextColor());
        // The price is shown as ¥, then total_price, then 万.
        assertEquals("¥12.5万", ((TextView) down.findViewById(R.id.person_money)).getText().toString());
        assertEquals(View.GONE, read.findViewById(R.id.price_down_flag).getVisibility());
        assertEquals(View.VISIBLE, down.findViewById(R.id.price_down_flag).getVisibility());
        assertEquals(View.VISIBLE, down.findViewById(R.id.car_flag).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_tip).getVisibility());

        // Pulling up appends the same two cars, giving four. The request sends the last trhd t2
        // and both ex_ids joined by a comma.
        pull(activity.findViewById(R.id.person_car_res_list), -400);
        assertTrue(TestServer.await(() -> rows(list) == 4));
        assertEquals("t2", server.last("/car/v1/personal/list").params.get("trhd"));
        assertEquals("e1,e2", server.last("/car/v1/personal/list").params.get("ex_ids"));

        // Position 2 is c2. Opening it starts the personal detail screen and greys the row,
        // marking it read.
        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonCarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c2", detail.getStringExtra("car_id"));
        assertEquals(Color.parseColor("#cccccc"), ((TextView) row(list, 1).findViewById(R.id.person_res_dec)).getCurrentTextColor());

        server.answer("/car/v1/friend/list", PAGE);
        // The friend tab switches the endpoint and hides the top tip; position 1 opens c1 in the
        // friend detail screen.
        activity.findViewById(R.id.friend_res).performClick();
        assertTrue(TestServer.await(() -> server.last("/car/v1/friend/list") != null && rows(list(activity)) == 2));
        assertEquals(View.GONE, activity.findViewById(R.id.top_tip).getVisibility());
        list(activity).performItemClick(null, 1, 1);
        detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FriendCarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1", detail.getStringExtra("car_id"));

        server.answer("/car/v1/merchant/list", TestServer.ok("{\"cars\":[]}"));
        // The merchant tab with an empty reply shows the empty view again.
        activity.findViewById(R.id.merchant_res).performClick();
        assertTrue(TestServer.await(() -> server.last("/car/v1/merchant/list") != null
                && activity.findViewById(R.id.person_wu_che).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aFailedLoadCanBePulledAgain() {
        server.answer("/car/v1/personal/list", TestServer.fail("500", "服务器错误"));
        CarSourceActivity activity = open(1);
        // Every load fails, so the test keeps pulling to refresh until a second list request is
        // recorded, proving a failed load can be retried.
        assertTrue(TestServer.await(() -> {
            pull(activity.findViewById(R.id.person_car_res_list), 400);
            return server.calls.stream().filter(c -> c.path.equals("/car/v1/personal/list")).count() == 2;
        }));
    }

    private static View pop() {
        // The popup is shown through the main looper, so the looper is run until idle before its
        // content is read.
        shadowOf(Looper.getMainLooper()).idle();
        return popup().getContentView();
    }

    /** Waits for the personal list to reload after a pick and gives the parameters it was asked with. */
    private Map<String, String> reload(CarSourceActivity activity) {
        assertTrue(TestServer.await(() -> rows(list(activity)) == 2));
        return server.last("/car/v1/personal/list").params;
    }

    /**
     * The filter tabs use ids 1000 + index. By use in these tests, 0 is sort, 1 area, 2 brand, 3
     * price and 4 more.
     */
    private static String label(CarSourceActivity activity, int tab) {
        return ((TextView) activity.findViewById(1000 + tab)).getText().toString();
    }

    @Test
    public void filtersReloadTheListShowOnTheTabsAndComeBack() {
        server.answer("/car/v1/personal/list", PAGE);
        server.answer("/recommend/series", TestServer.ok("{\"series\":[{\"series_id\":\"502\",\"series\":\"速腾\"}]}"));
        server.answer("/recommend/cities", TestServer.ok("{\"cities\":[{\"geo_code\":\"320100\",\"city\":\"南京\"},{\"geo_code\":\"330100\",\"city\":\"杭州\"}]}"));
        CarSourceActivity activity = open(1);
        reload(activity);

        activity.findViewById(1000).performClick();
        // sort_3 sends order_by 4 and relabels tab 0.
        pop().findViewById(R.id.sort_3).performClick();
        assertEquals("4", reload(activity).get("order_by"));
        assertEquals("价格", label(activity, 0));

        activity.findViewById(1003).performClick();
        View price = pop();
        ((TextView) price.findViewById(R.id.min_price)).setText("20");
        ((TextView) price.findViewById(R.id.max_price)).setText("10");
        price.findViewById(R.id.commit).performClick();
        Map<String, String> params = reload(activity);
        assertEquals(Arrays.asList("10", "20"), Arrays.asList(params.get("min_price"), params.get("max_price")));
        assertEquals("10-20万", label(activity, 3));

        activity.findViewById(1001).performClick();
        View area = pop();
        GridView visited = area.findViewById(R.id.area_grid);
        // Two visited cities yield three grid entries, so the grid holds one entry beyond the
        // cities.
        assertTrue(TestServer.await(() -> visited.getAdapter().getCount() == 3));
        // In delete mode, position 2 removes the second city, 330100. The grid drops to two
        // entries and the counter shows one visited area.
        area.findViewById(R.id.delete_btn).performClick();
        visited.performItemClick(null, 2, 2);
        assertTrue(TestServer.await(() -> visited.getAdapter().getCount() == 2));
        assertEquals("330100", server.last("/recommend/delete_cities").params.get("geo_cods"));
        assertEquals("访问过的地区 (1)", ((TextView) area.findViewById(R.id.area_count)).getText().toString());
        CYHZ_BrandViewLayout provinces = area.findViewById(R.id.city_list);
        // Opening province group 5 shows its cities in the layout's third child, and position 1
        // there selects 南京. The reload sends province 320000 and city 320100.
        clickChild(provinces.getExpandableListView(), 5, 0);
        ListView cities = (ListView) provinces.getChildAt(2);
        cities.performItemClick(null, 1, 1);
        params = reload(activity);
        assertEquals(Arrays.asList("320000", "320100"), Arrays.asList(params.get("province_geo_code"), params.get("city_geo_codes")));
        assertEquals("南京", label(activity, 1));

        activity.findViewById(1002).performClick();
        View brand = pop();
        TextView visitedSeries = brand.findViewById(R.id.brand_count);
        // The counter reflects the single series returned by the recommend reply.
        assertTrue(TestServer.await(() -> visitedSeries.getText().toString().equals("访问过的品牌 (1)")));
        // Group 1, child 0 and then series position 1 send brand 1 and series 101, and the tab
        // reads 奥迪A4L.
        clickChild(brand.findViewById(R.id.expandable_elv), 1, 0);
        ((ListView) brand.findViewById(R.id.ex_lv)).performItemClick(null, 1, 1);
        params = reload(activity);
        assertEquals(Arrays.asList("1", "101"), Arrays.asList(params.get("brand_ids"), params.get("series_ids")));
        assertEquals("奥迪A4L", label(activity, 2));

        activity.findViewById(1004).performClick();
        View more = pop();
        ((GridView) more.findViewById(R.id.select_box)).performItemClick(null, 2, 2);
        View licence = more.findViewById(R.id.select_shang_pai);
        // Drags the licence slider from x 0 to its full width, which sets the minimum licence year
        // to the current year.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            licence.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 0 : licence.getWidth(), 10, 0));
        }
        more.findViewById(R.id.car_count).performClick();
        // The expected year comes from the clock, so the test holds in any year.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        params = reload(activity);
        assertEquals(Arrays.asList("AT", year), Arrays.asList(params.get("gearbox"), params.get("min_licence_year")));

        // A new instance restores every filter chosen above into its first request and its tab
        // labels.
        CarSourceActivity again = open(1);
        params = reload(again);
        assertEquals(Arrays.asList("10", "20", "320100", "101", "AT", year), Arrays.asList(params.get("min_price"), params.get("max_price"),
                params.get("city_geo_codes"), params.get("series_ids"), params.get("gearbox"), params.get("min_licence_year")));
        assertEquals(Arrays.asList("南京", "奥迪A4L", "10-20万"), Arrays.asList(label(again, 1), label(again, 2), label(again, 3)));
        again.findViewById(1004).performClick();
        // the slider shows the licence years in force, as the grids show theirs
        assertEquals(Integer.parseInt(year), ((BothWaySildeBar) pop().findViewById(R.id.select_shang_pai)).getMin());
        // Each pop() re-idles the looper and reads the current popup. Reset followed by confirm
        // sends empty gearbox and licence-year values.
        pop().findViewById(R.id.reset).performClick();
        pop().findViewById(R.id.car_count).performClick();
        params = reload(again);
        assertEquals(Arrays.asList("", ""), Arrays.asList(params.get("gearbox"), params.get("min_licence_year")));
    }

    @Test
    public void searchFindsCarsByKeyword() {
        server.answer("/car/v1/merchant/list", PAGE);
        // car_res 3 opens the merchant list.
        CarSourceActivity activity = open(3);
        assertTrue(TestServer.await(() -> rows(list(activity)) == 2));
        activity.findViewById(R.id.search_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantCarResSearchActivity.class.getName(), intent.getComponent().getClassName());
        // The call count is saved so the test can prove the empty search sends nothing and the
        // keyword search sends exactly one request.
        int before = server.calls.size();
        MerchantCarResSearchActivity search = Robolectric.buildActivity(MerchantCarResSearchActivity.class, intent).setup().get();
        search.findViewById(R.id.search_tv).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((TextView) search.findViewById(R.id.key_word)).setText("宝马 3系");
        // The keyword, including its space, is sent as key_word, and the results reuse the same
        // list view id.
        search.findViewById(R.id.search_tv).performClick();
        assertTrue(TestServer.await(() -> rows(list(search)) == 2));
        assertEquals(before + 1, server.calls.size());
        assertEquals("宝马 3系", server.last("/car/v1/merchant/list").params.get("key_word"));
        list(search).performItemClick(null, 1, 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(MerchantCarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1", detail.getStringExtra("car_id"));
    }
}
