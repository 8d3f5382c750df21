/*
 * Robolectric tests of the car detail screens: friend, person, merchant, my shop and matched cars.
 * Each test uses a per-instance server closed after the test. The helper click taps a view and
 * returns what the screen started. The helper follow checks that an intent targets the expected
 * screen and then builds that screen. The tests open a car, read its views, use its menu or links,
 * and then check the intents started, the follow-up screens, the toasts and the parameters the
 * server logged.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail;

import static com.norrevo.carsourcecompile.support.CarDetails.detail;
import static com.norrevo.carsourcecompile.support.CarDetails.menuItem;
import static com.norrevo.carsourcecompile.support.CarDetails.open;
import static com.norrevo.carsourcecompile.support.CarDetails.popup;
import static com.norrevo.carsourcecompile.support.CarDetails.started;
import static com.norrevo.carsourcecompile.support.CarDetails.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.ViewPageAdapter;
import com.norrevo.carsourcecompile.main.address_list.SameContactActivity;
import com.norrevo.carsourcecompile.main.home.car_res.BrowseBigPicActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.myshop.cardetail.MyShopCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.CarPriceTrendActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.NewCarPriceShowActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.CarReleaseHistoryActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.CheckWebViewActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.PersonCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.inform.PersonInformCarActivity;
import com.norrevo.carsourcecompile.main.home.second_car_price.Second_Car_Price_Show_acty;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.MatchCarsDetailActivity;
import com.norrevo.carsourcecompile.support.CarDetails;
import com.norrevo.carsourcecompile.support.TestServer;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** C1, C2, C4-C10: the car detail screens, what they show, their menu and the pages they open. */
@RunWith(RobolectricTestRunner.class)
public class FriendCarDetailActivityTest {

    /**
     * Every test gets its own server, because JUnit creates a new instance for each test method.
     */
    private final TestServer server = new TestServer();

    /**
     * The field initializer can throw a checked exception, so the constructor must declare it.
     */
    public FriendCarDetailActivityTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Taps the view and returns the next started intent. The early matched-car check relies on
     * this being null when the tap starts nothing.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return started(activity);
    }

    /**
     * The target is asserted before the activity is built, so a wrong target fails here with both
     * class names in the message.
     */
    private static <T extends Activity> T follow(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void eachScreenShowsItsCarAndOpensAPhoto() {
        // The stored mobile is set before any screen opens. The matched-car screen is opened last
        // and is expected to treat the car as the user's own.
        CarSourceApplication.getApplication().getShare().edit().putString("mobile", "13900000000").commit();
        // The screens array and the types array are matched by index. The my-shop and matched-car
        // screens share car_type "5".
        Class<?>[] screens = {FriendCarDetailActivity.class, PersonCarDetailActivity.class, MerchantCarDetailActivity.class,
                MyShopCarDetailActivity.class, MatchCarsDetailActivity.class};
        String[] types = {"2", "3", "4", "5", "5"};
        // These hold the last pass's screen and photo intent for the checks after the loop.
        Activity car = null;
        Intent big = null;
        for (int i = 0; i < screens.length; i++) {
            // The cast from Class<?> to Class<Activity> is unchecked; it holds because all five
            // entries are activities.
            car = open(server, (Class<Activity>) screens[i]).get();
            assertEquals(types[i], server.last("/car/v1/detail").params.get("car_type"));
            assertEquals("50102", server.last("/car_models/v1/price").params.get("model_id"));
            assertEquals("朗行 2014款", text(car, R.id.car_detail_des));
            // Only the end of the price text is checked, so any prefix before "12.5万" passes.
            assertTrue(text(car, R.id.car_detail_price).endsWith("12.5万"));
            assertEquals("新车参考价:20.5万", text(car, R.id.car_detail_new_price));
            assertEquals("一个月内下降0.8万", text(car, R.id.car_detail_trend_price));
            assertEquals(CarPriceTrendActivity.class.getName(), click(car, R.id.car_detail_see_trend1).getComponent().getClassName());
            // The ViewPager is expected as child 0 of the car_pics container. Page 1 of its
            // adapter is the second photo.
            ViewPager pics = (ViewPager) ((ViewGroup) car.findViewById(R.id.car_pics)).getChildAt(0);
            ((ViewPageAdapter) pics.getAdapter()).getDatas().get(1).performClick();
            big = started(car);
            // The photo list holds full URLs under the base URL, in order, whichever photo was
            // tapped.
            assertEquals(Arrays.asList(Urls.BASE_URL + "/img/b1", Urls.BASE_URL + "/img/b2"), big.getStringArrayListExtra("photoList"));
        }
        // The matched car is the user's own (same mobile): no contact bar. The viewer opens at the photo tapped.
        assertEquals(View.GONE, car.findViewById(R.id.mContact_ll).getVisibility());
        // The viewer must open on index 1, the photo that was tapped, not on the first photo.
        assertEquals(1, ((ViewPager) follow(big, BrowseBigPicActivity.class).findViewById(R.id.mPicture_vp)).getCurrentItem());

        // An offline friend car shows the stamp and the seller; its menu and contact no longer answer.
        server.answer("/friend/v1/mutual_friends", TestServer.ok("{\"linkman\":\"王先生\",\"friend_desc\":\"张三等2人\",\"relation\":\"2\"}"));
        // The detail answer passed here marks the car offline, and the standard price answer is
        // reused.
        FriendCarDetailActivity offline = open(server, FriendCarDetailActivity.class, detail("1"), CarDetails.PRICE).get();
        // The seller's name comes from the mutual-friends request, which answers after the screen
        // is built, so the test waits for it.
        assertTrue(TestServer.await(() -> text(offline, R.id.che_zhu_name).equals("车主姓名：王先生")));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.offine_img).getVisibility());
        // Offline, the contact view stops being clickable, and the menu button shows no popup.
        assertFalse(offline.findViewById(R.id.car_detail_contact).isClickable());
        offline.getRightView().performClick();
        assertNull(popup());

        // Before a matched car's detail has come, taps do nothing.
        server.answer("/car/v1/detail", TestServer.fail("1", "车源不存在"));
        MatchCarsDetailActivity early = Robolectric.buildActivity(MatchCarsDetailActivity.class, new Intent().putExtra("car_id", "c2")).setup().get();
        // With no detail loaded, the history link starts nothing, so click returns null.
        assertNull(click(early, R.id.car_detail_link));
        early.getRightView().performClick();
        assertNull(popup());
    }

    @Test
    public void priceAgencyAndHistoryLinksOpenTheirPages() {
        server.answer("/car/v1/history", TestServer.ok("{\"history\":[{\"publish_date\":\"2016-05-01\",\"source\":\"本站\",\"price\":\"13.0\"}]}"));
        server.answer("/car_models/v1/price_trends", TestServer.ok("{\"trends\":[{\"date\":\"2016-04\",\"price\":\"19.8\"}]}"));
        FriendCarDetailActivity car = open(server, FriendCarDetailActivity.class).get();

        // The history screen loads its rows on its own request, which must carry the car id.
        ListView rows = follow(click(car, R.id.car_detail_link), CarReleaseHistoryActivity.class).findViewById(R.id.list_lv);
        assertTrue(TestServer.await(() -> rows.getAdapter().getCount() == 1));
        // A row is the date, the source and the price with "¥" and "万", separated by two spaces.
        assertEquals("2016-05-01  本站  ¥13.0万", rows.getAdapter().getItem(0));
        assertEquals("c1", server.last("/car/v1/history").params.get("car_id"));
        ListView months = follow(click(car, R.id.car_detail_see_trend1), CarPriceTrendActivity.class).findViewById(R.id.list_lv);
        assertTrue(TestServer.await(() -> months.getAdapter().getCount() == 1));
        assertEquals("2016-04  19.8万", months.getAdapter().getItem(0));
        // The trend request must carry the car's geo code.
        assertEquals("110100", server.last("/car_models/v1/price_trends").params.get("geo_code"));
        // The used-car price link passes the car id, the series title and the series id as plain
        // extras.
        Intent used = click(car, R.id.check_esc);
        assertEquals(Second_Car_Price_Show_acty.class.getName(), used.getComponent().getClassName());
        assertEquals(Arrays.asList("c1", "朗行", "501"), Arrays.asList(used.getStringExtra("car_id"),
                used.getStringExtra("title"), used.getStringExtra("series_id")));

        assertEquals("上门检测", text(car, R.id.content));
        // The inspection link opens a web screen that loads an apply page into its WebView.
        CheckWebViewActivity web = follow(click(car, R.id.cha_kan), CheckWebViewActivity.class);
        assertEquals("http://h5/apply", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // Without a new-car price the user picks a model, whose new-car prices then open.
        Activity noPrice = open(server, FriendCarDetailActivity.class, detail("0"), TestServer.ok("{\"current_new_price\":\"\"}")).get();
        // An empty current_new_price hides the whole price block.
        assertEquals(View.GONE, noPrice.findViewById(R.id.price_container).getVisibility());
        // Without a price, the trend link opens the model picker instead of a screen.
        noPrice.findViewById(R.id.car_detail_see_trend).performClick();
        CarDetails.pickModel();
        // After the pick, the new-car price screen opens with the picked model's id and full name.
        Intent show = started(noPrice);
        assertEquals(NewCarPriceShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("50102", show.getStringExtra("model_id"));
        assertEquals("朗行 2014款 1.4TSI 自动豪华型", show.getStringExtra("title"));
    }

    @Test
    public void favouriteThenUnfavourite() {
        // The favourite id returned here is what the cancel request must send back.
        server.answer("/favourite/v1/add", TestServer.ok("{\"favourite_id\":\"f9\"}"));
        MerchantCarDetailActivity car = open(server, MerchantCarDetailActivity.class).get();
        // The same TextView is kept for both checks, so the menu must update this item in place.
        TextView item = (TextView) menuItem(car, R.id.shou_cang);
        item.performClick();
        assertTrue(TestServer.await(() -> item.getText().toString().equals("取消收藏")));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The add request carries the merchant screen's car_type.
        assertEquals("4", server.last("/favourite/v1/add").params.get("car_type"));
        // The item is looked up again before the second tap, so the menu is reopened for the
        // cancel.
        menuItem(car, R.id.shou_cang).performClick();
        assertTrue(TestServer.await(() -> item.getText().toString().equals("收藏")));
        assertEquals("f9", server.last("/favourite/v1/cancel").params.get("favourite_ids"));
    }

    @Test
    public void shareSendsTheEditedTextAndHandsOnWhatComesBack() {
        server.answer("/car/v1/share", TestServer.ok("{\"title\":\"朗行出售\",\"desc\":\"一手车\",\"image\":\"http://img/1\",\"extenal_url\":\"http://share/c1\"}"));
        MyShopCarDetailActivity car = open(server, MyShopCarDetailActivity.class).get();
        // The report item is hidden on the my-shop screen.
        assertEquals(View.GONE, menuItem(car, R.id.ju_bao).getVisibility());
        menuItem(car, R.id.fen_xinag).performClick();
        PopupWindow pop = popup();
        TextView price = pop.getContentView().findViewById(R.id.price);
        ((TextView) pop.getContentView().findViewById(R.id.car_des)).setText("一手车");
        // The price field keeps at most two decimals, so typing 11.855 leaves 11.85, which is also
        // the value sent.
        price.setText("11.855");
        assertEquals("11.85", price.getText().toString());
        pop.getContentView().findViewById(R.id.share).performClick();
        // The share popup closes only after the share request answers, so the test waits for it.
        assertTrue(TestServer.await(() -> !pop.isShowing()));
        TestServer.Call share = server.last("/car/v1/share");
        assertEquals(Arrays.asList("5", "一手车", "11.85"), Arrays.asList(share.params.get("car_type"),
                share.params.get("description"), share.params.get("price")));
        // The share sheet receives the server's title, its extenal_url as url and its image as
        // imageUrl, not the edited text.
        assertEquals("朗行出售", OnekeyShare.LAST.params.get("title"));
        assertEquals("http://share/c1", OnekeyShare.LAST.params.get("url"));
        assertEquals("http://img/1", OnekeyShare.LAST.params.get("imageUrl"));
    }

    @Test
    public void reportSendsTheReasonAndGoesBack() {
        PersonCarDetailActivity car = open(server, PersonCarDetailActivity.class).get();
        menuItem(car, R.id.ju_bao).performClick();
        PersonInformCarActivity inform = follow(started(car), PersonInformCarActivity.class);
        assertEquals("朗行 2014款", text(inform, R.id.car_des_tv));
        ListView reasons = inform.findViewById(R.id.reason_lv);
        // The failing answer is set after the report screen opens and before a reason is tapped.
        server.answer("/action/v1/inform_car", TestServer.fail("2", "今日举报次数已用完"));
        reasons.performItemClick(null, 0, 0);
        // A failed report shows the server's message and keeps the screen open for another try.
        assertTrue(TestServer.await(() -> "今日举报次数已用完".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(inform.isFinishing());
        server.answer("/action/v1/inform_car", TestServer.ok("{}"));
        reasons.performItemClick(null, 0, 0);
        // A successful report finishes the screen. Reason row 0 is sent as reason_type "6".
        assertTrue(TestServer.await(inform::isFinishing));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("c1", "6"), Arrays.asList(server.last("/action/v1/inform_car").params.get("car_id"),
                server.last("/action/v1/inform_car").params.get("reason_type")));
    }

    @Test
    public void callThenTagClosesTheScreen() {
        server.answer("/favourite/v1/add", TestServer.ok("{\"favourite_id\":\"f9\"}"));
        // The controller is kept so the test can drive the car screen's lifecycle after the call.
        ActivityController<FriendCarDetailActivity> controller = open(server, FriendCarDetailActivity.class);
        FriendCarDetailActivity car = controller.get();
        car.findViewById(R.id.car_detail_contact).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        assertEquals("联系人：王先生", ((TextView) contact.findViewById(R.id.contact_name)).getText().toString());
        contact.findViewById(R.id.call_out).performClick();
        Intent call = started(car);
        // The call goes straight out with ACTION_CALL to the seller's number, and the server logs
        // it asynchronously.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000000", call.getDataString());
        assertTrue(TestServer.await(() -> server.last("/action/v1/call_sells") != null));

        // Back from the call the reasons are up; the last one, 收藏, also favourites; a pick closes the car.
        controller.pause().stop().restart().start().resume();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.flag_grid);
        // The dialog offers eight tags. Position 7, the last, is picked.
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(null, 7, 7);
        assertTrue(TestServer.await(car::isFinishing));
        // The tag request carries tag_type "128" and the friend screen's car_type. The same pick
        // also sends a favourite request for the car.
        assertEquals(Arrays.asList("128", "2"), Arrays.asList(server.last("/car/v1/add_tag").params.get("tag_type"),
                server.last("/car/v1/add_tag").params.get("car_type")));
        assertEquals("c1", server.last("/favourite/v1/add").params.get("car_id"));
    }

    @Test
    public void sellersShopShowsItsCarsAndCanBeFollowed() {
        // The template fills in follow_count and is_follow, so the test can change the shop state
        // between requests.
        String view = "{\"shop_name\":\"老王车行\",\"follow_count\":\"%s\",\"is_follow\":\"%s\"}";
        server.answer("/shop/v1/other_view", TestServer.ok(String.format(view, "12", "0")));
        server.answer("/shop/v1/other_car_list", TestServer.ok("{\"cars\":[{\"car_id\":\"c7\",\"car_type\":\"4\",\"title\":\"朗行\"}]}"));
        HeShopActivity shop = follow(click(open(server, FriendCarDetailActivity.class).get(), R.id.wei_dian), HeShopActivity.class);
        TextView follow = (TextView) shop.getRightView();
        // With is_follow "0", the follow button reads "关注".
        assertTrue(TestServer.await(() -> follow.getText().toString().equals("关注")));
        assertEquals("老王车行", text(shop, R.id.shop_name_tv));
        assertEquals("13900000000", server.last("/shop/v1/other_view").params.get("mobile"));
        ListView cars = ((PullToRefreshListView) shop.findViewById(R.id.he_car_lv)).getRefreshableView();
        // One car gives an adapter count of 2; the car sits at position 1, as the tap at the end
        // shows.
        assertTrue(TestServer.await(() -> cars.getAdapter().getCount() == 2));

        // The answer is changed before the tap, so the reload after following shows 13 followers
        // and the followed state.
        server.answer("/shop/v1/other_view", TestServer.ok(String.format(view, "13", "1")));
        follow.performClick();
        assertTrue(TestServer.await(() -> follow.getText().toString().equals("取消关注")));
        assertEquals("关注人数：13", text(shop, R.id.follow_count_tv));
        assertEquals("13900000000", server.last("/shop/v1/follow").params.get("mobile"));
        // A second tap on the now-followed button sends an unfollow request.
        follow.performClick();
        assertTrue(TestServer.await(() -> server.last("/shop/v1/unfollow") != null));
        // Position 1 opens the car's detail with its car id, on the screen for its car_type "4".
        cars.performItemClick(null, 1, 0);
        Intent detail = started(shop);
        assertEquals(MerchantCarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c7", detail.getStringExtra("car_id"));
    }

    @Test
    public void mutualFriendsOpenTheirShopOrAreCalled() {
        server.answer("/friend/v1/relationship", TestServer.ok("{\"friend_list\":[{\"friend_mobile\":\"137\",\"friend_name\":\"李四\",\"relation\":\"1\"}]}"));
        SameContactActivity friends = follow(click(open(server, FriendCarDetailActivity.class).get(), R.id.see_same_friend), SameContactActivity.class);
        ListView list = friends.findViewById(R.id.mSame_contact_lv);
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 1));
        assertEquals("13900000000", server.last("/friend/v1/relationship").params.get("mobile"));
        // The row is built from the adapter directly, so its views can be checked and tapped
        // without a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李四", CarDetails.text(row, R.id.contact_name_tv));
        // A friend with relation "1" shows the relation icon.
        assertEquals(View.VISIBLE, row.findViewById(R.id.relation_iv).getVisibility());
        // Calling a friend starts the dialer and logs the call with the friend's mobile.
        row.findViewById(R.id.take_phone_tv).performClick();
        assertEquals("tel:137", started(friends).getDataString());
        assertTrue(TestServer.await(() -> server.last("/action/v1/call_friend") != null));
        assertEquals("137", server.last("/action/v1/call_friend").params.get("mobile"));
        // Tapping the row opens that friend's shop, with the friend's mobile as the extra.
        list.performItemClick(row, 0, 0);
        assertEquals("137", follow(started(friends), HeShopActivity.class).getIntent().getStringExtra("mobile"));
    }
}
