/*
 * Exercises the my-shop screen and the screens it opens, against a TestServer that setUp primes
 * with the shop view, its on-sale cars and the shop share answer. setUp waits until the list holds
 * both cars and the shop name shows, so each test starts from a loaded screen. The row and open
 * helpers hide the list's header by adding one to the index, and search runs one tab's search
 * screen end to end. Tests that change a listing check both the request the server recorded and
 * the rows the adapter rebuilds afterwards.
 */
package com.norrevo.carsourcecompile.main.home.myshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.home.myshop.cardetail.MyShopCarDetailActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.carsourcecompile.support.Photos;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** E1-E5: my shop and its tabs, a listing's row actions, sharing and editing the shop, searching its cars. */
@RunWith(RobolectricTestRunner.class)
public class MyShopActivityTest {

    /**
     * Shop view answer with two slots, is_detect_user then shop_name. With 1 the mThree_fl block
     * is visible, and with 0 the mTwo_rl block is, as the first and the edit tests assert.
     */
    private static final String SHOP = "{\"is_detect_user\":\"%s\",\"mobile\":\"13800000000\",\"shop_image\":\"\",\"head_image\":\"\","
            + "\"shop_name\":\"%s\",\"shop_desc\":\"诚信经营\",\"shop_address\":\"北京朝阳\",\"follow_count\":\"12\"}";

    private TestServer server;
    /**
     * Kept so a test can pause and resume the same activity, which makes it load the shop view
     * again.
     */
    private ActivityController<MyShopActivity> controller;
    private MyShopActivity shop;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        server.answer("/shop/v1/my_view", TestServer.ok(String.format(SHOP, "1", "老王车行")));
        server.answer("/shop/v1/my_sell_car_list", TestServer.ok("{\"cars\":[{\"car_id\":\"c1\",\"title\":\"大众朗行\",\"total_price\":\"8.5\","
                + "\"from_city\":\"北京\",\"licence_year\":\"2015\",\"mileage\":\"3\"},{\"car_id\":\"c2\",\"title\":\"本田雅阁\"}]}"));
        server.answer("/shop/v1/share", TestServer.ok("{\"url\":\"http://share.example/shop\"}"));
        controller = Robolectric.buildActivity(MyShopActivity.class).setup();
        shop = controller.get();
        // A count of 3 is the header plus cars c1 and c2; waiting on the name as well means the
        // shop view has also been applied.
        assertTrue(TestServer.await(() -> list(shop, R.id.myshopList1).getAdapter().getCount() == 3
                && "老王车行".equals(text(shop.getWindow().getDecorView(), R.id.personName))));
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** The row at index i (from 0) as the list builds it; the list's header row comes first. */
    private View row(int i) {
        // Builds a new row view through the adapter rather than taking one from the screen, so
        // each call reflects the adapter's current data, for example after a reprice.
        return list(shop, R.id.myshopList1).getAdapter().getView(i + 1, null, list(shop, R.id.myshopList1));
    }

    /** Taps row i of the list and gives the screen it opens, which must be the one named. */
    private static Intent open(Activity activity, ListView list, int i, Class<?> screen) {
        // Item positions include the header, so list row i sits at position i + 1.
        list.performItemClick(null, i + 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void headerTabsAndWhatTheRowsOpen() {
        assertEquals("老王车行", text(shop.getWindow().getDecorView(), R.id.personName));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.mThree_fl).getVisibility());
        // The detail line joins from_city, licence_year and mileage: 北京, 2015 and 3 give 北京
        // 2015/3.
        assertEquals("北京 2015/3", text(row(0), R.id.detile));
        assertEquals("c2", open(shop, list(shop, R.id.myshopList1), 1, MyShopCarDetailActivity.class).getStringExtra("car_id"));

        server.answer("/shop/v1/my_detect_car_list", TestServer.ok("{\"detects\":[{\"vin\":\"LVS123\",\"title_name\":\"本田雅阁\"}]}"));
        shop.findViewById(R.id.mWait_sell_car_tv).performClick();
        // The tab loads its list after a delay, hence the 60 ms of clock. A count of 2 is the
        // header plus the one detect row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertTrue(TestServer.await(() -> list(shop, R.id.myshopList3).getAdapter().getCount() == 2));
        assertEquals("LVS123", open(shop, list(shop, R.id.myshopList3), 0, CheckReportActivity.class).getStringExtra("vin"));
    }

    @Test
    public void rowRepriceShareOfflineAndARefusedDelete() {
        // Repricing c1 opens a dialog; once the modify_price answer arrives, the row shows the new
        // price in place.
        row(0).findViewById(R.id.tiaojia).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.xinjiage)).setText("7.8");
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertTrue(TestServer.await(() -> "¥7.8万".equals(text(row(0), R.id.money))));
        assertEquals("c1", server.last("/shop/v1/modify_price").params.get("car_id"));

        server.answer("/car/v1/share", TestServer.ok("{\"title\":\"本田雅阁\",\"extenal_url\":\"http://share.example/c2\"}"));
        row(1).findViewById(R.id.fenxiang).performClick();
        // OnekeyShare.LAST holds the last share built, so the wait ends only once the car share
        // answer has become its url.
        assertTrue(TestServer.await(() -> OnekeyShare.LAST != null && "http://share.example/c2".equals(OnekeyShare.LAST.params.get("url"))));
        assertEquals("5", server.last("/car/v1/share").params.get("car_type"));

        // The server refuses the delete: the car stays listed.
        server.answer("/shop/v1/delete", TestServer.fail("30001", "删除失败"));
        row(1).findViewById(R.id.shanchu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertTrue(TestServer.await(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast())));
        // A refused delete leaves the count at 3: the header and both cars.
        assertEquals(3, list(shop, R.id.myshopList1).getAdapter().getCount());

        // Taking c1 offline removes it, so the count falls to 2 and c2 becomes row 0.
        row(0).findViewById(R.id.xiajia).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertTrue(TestServer.await(() -> list(shop, R.id.myshopList1).getAdapter().getCount() == 2));
        assertEquals("本田雅阁", text(row(0), R.id.car_describe));
    }

    @Test
    public void offlineConfirmedTwiceBeforeTheAnswer() {
        // Row 0 is taken offline again before the server answers: only that car leaves the list.
        for (int i = 0; i < 2; i++) {
            row(0).findViewById(R.id.xiajia).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        }
        // Waits for both offline requests and for every shown dialog to be closed, so the list is
        // checked only after both answers are handled.
        assertTrue(TestServer.await(() -> server.calls.stream().filter(c -> c.path.equals("/shop/v1/offline")).count() == 2
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
        assertEquals("c1", server.last("/shop/v1/offline").params.get("car_id"));
        // Two successful answers for c1 remove one row, not two: the count goes from 3 to 2 and c2
        // stays.
        assertEquals(2, list(shop, R.id.myshopList1).getAdapter().getCount());
        assertEquals("本田雅阁", text(row(0), R.id.car_describe));
    }

    @Test
    public void shareTheShopWithItsUrl() {
        // The share url comes with the shop's answer; a tap before it shares no url.
        assertTrue(TestServer.await(() -> {
            shop.findViewById(R.id.fen_xiang).performClick();
            return "http://share.example/shop".equals(OnekeyShare.LAST.params.get("url"));
        }));
        assertEquals("13800000000", server.last("/shop/v1/share").params.get("mobile"));
        // The shared image is a file whose path ends in shop_logo.png, not the shop_image from the
        // answer, which is empty.
        assertTrue(OnekeyShare.LAST.params.get("imagePath").endsWith("shop_logo.png"));
    }

    @Test
    public void editTheShopThenSeeItOnReturn() throws Exception {
        shop.findViewById(R.id.mShop_bg_iv).performClick();
        Intent edit = shadowOf(shop).getNextStartedActivity();
        assertEquals("诚信经营", edit.getStringExtra("shop_des"));
        // Built from the intent the background tap started, so the edit screen starts from the
        // same shop data.
        MyShopSetActivity set = Robolectric.buildActivity(MyShopSetActivity.class, edit).setup().get();
        ((TextView) set.findViewById(R.id.mShop_name_et)).setText("新车行");
        set.findViewById(R.id.mShop_bg_iv).performClick();
        Photos.pickFromAlbum(set, Photos.picture(set, "bg.jpg"));
        // Saving waits for the background's upload.
        assertTrue(TestServer.await(() -> {
            // Save is tapped on each try until the modify request is recorded.
            set.findViewById(R.id.right).performClick();
            return server.last("/shop/v1/modify") != null;
        }));
        TestServer.Call modify = server.last("/shop/v1/modify");
        assertEquals("新车行", modify.params.get("shop_name"));
        assertEquals("北京朝阳", modify.params.get("shop_address"));
        assertTrue(modify.params.get("shop_image").startsWith("file://"));
        assertTrue(TestServer.await(set::isFinishing));

        server.answer("/shop/v1/my_view", TestServer.ok(String.format(SHOP, "0", "新车行")));
        // Pausing and resuming reloads the shop view, which now answers with is_detect_user 0 and
        // the new name.
        controller.pause().resume();
        assertTrue(TestServer.await(() -> "新车行".equals(text(shop.getWindow().getDecorView(), R.id.personName))));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.mTwo_rl).getVisibility());
    }

    /** Chooses the tab, opens its search, searches the word and opens the first row found. */
    private Intent search(int tabId, Class<? extends MyShopSearchActivity> screen, String path, String word, Class<?> opens) {
        shop.findViewById(tabId).performClick();
        // The tab's own list loads first, 50 ms after the tab is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        // The tab's list request must be recorded before searching, so the key_word check below
        // reads the search request and not this one.
        assertTrue(TestServer.await(() -> server.last(path) != null));
        shop.findViewById(R.id.mSosuo_iv).performClick();
        // The search icon opens a different search screen for each tab, so the caller names the
        // class it expects.
        Intent intent = shadowOf(shop).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        MyShopSearchActivity search = Robolectric.buildActivity(screen, intent).setup().get();
        ((TextView) search.findViewById(R.id.mKey_word_et)).setText(word);
        search.findViewById(R.id.mSearch_tv).performClick();
        // A count above 1 means the header plus at least one result.
        assertTrue(TestServer.await(() -> list(search, R.id.mSearch_lv).getAdapter().getCount() > 1));
        assertEquals(word, server.last(path).params.get("key_word"));
        return open(search, list(search, R.id.mSearch_lv), 0, opens);
    }

    @Test
    public void searchTheCarsOfEachTab() {
        // The other two tabs' answers are set here. The on-sale search reuses setUp's answer, so
        // c1 is its first row.
        server.answer("/shop/v1/my_unsell_car_list", TestServer.ok("{\"cars\":[{\"car_id\":\"c9\"}]}"));
        server.answer("/shop/v1/my_detect_car_list", TestServer.ok("{\"detects\":[{\"vin\":\"LVS9\"}]}"));
        assertEquals("c1", search(R.id.mOn_sell_car_tv, MyShopSearchzaimaideche_Activity.class, "/shop/v1/my_sell_car_list",
                "朗行", MyShopCarDetailActivity.class).getStringExtra("car_id"));
        assertEquals("c9", search(R.id.mAready_xia_jia_car_tv, MyShopSearchyixiajiadeche_Activity.class, "/shop/v1/my_unsell_car_list",
                "雅阁", MyShopCarDetailActivity.class).getStringExtra("car_id"));
        assertEquals("LVS9", search(R.id.mWait_sell_car_tv, MyShopSearchWaitSellActivity.class, "/shop/v1/my_detect_car_list",
                "本田", CheckReportActivity.class).getStringExtra("vin"));
    }
}
