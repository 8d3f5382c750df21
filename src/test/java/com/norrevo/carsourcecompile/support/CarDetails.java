package com.norrevo.carsourcecompile.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.Urls;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A car served as the detail screens ask for it, and the steps a user takes on those screens. */
public final class CarDetails {

    /** Two photos (served by the test server), seller 13900000000, an agency block; not favourited. */
    public static String detail(String offline) {
        String img = Urls.BASE_URL + "/img/";
        return TestServer.ok("{\"car_id\":\"c1\",\"title\":\"朗行 2014款\",\"net_price\":\"12.5\",\"mileage\":\"3万公里\","
                + "\"is_multisite\":\"0\",\"is_favourite\":\"0\",\"is_offline\":\"" + offline + "\",\"image\":["
                + "{\"s\":\"" + img + "s1\",\"b\":\"" + img + "b1\"},{\"s\":\"" + img + "s2\",\"b\":\"" + img + "b2\"}],"
                + "\"show_history_flag\":\"1\",\"show_apply_flag\":\"1\",\"apply_title\":\"代办检测\",\"apply_desc\":\"上门检测\","
                + "\"apply_h5_url\":\"http://h5/apply\",\"model_id\":\"50102\",\"geo_code\":\"110100\",\"brand_id\":\"5\","
                + "\"series_id\":\"501\",\"series\":\"朗行\",\"mobile\":\"13900000000\",\"contactor\":\"王先生\"}");
    }

    public static final String PRICE = TestServer.ok("{\"current_new_price\":\"20.5\",\"price_trend\":\"-1\",\"price_spread\":\"0.8\"}");

    /** Opens the screen on car c1 as served, once its detail and new-car price show. */
    public static <T extends Activity> ActivityController<T> open(TestServer server, Class<T> screen, String detail, String price) {
        server.answer("/car/v1/detail", detail).answer("/car_models/v1/price", price);
        ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent().putExtra("car_id", "c1")).setup();
        TestServer.await(() -> text(controller.get(), R.id.car_detail_new_price).length() > 0);
        return controller;
    }

    public static <T extends Activity> ActivityController<T> open(TestServer server, Class<T> screen) {
        return open(server, screen, detail("0"), PRICE);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The popup shown last, or null. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the title's "更多" menu and answers its item. */
    public static View menuItem(BaseActivity activity, int id) {
        activity.getRightView().performClick();
        return popup().getContentView().findViewById(id);
    }

    /** The next screen the activity started, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** In the brand picker on screen: brand 5, series 501, model 50102 "朗行 2014款 1.4TSI 自动豪华型". */
    public static void pickModel() {
        View root = popup().getContentView();
        clickChild(root.findViewById(R.id.expandable_elv), 2, 0);
        ((ListView) root.findViewById(R.id.ex_lv)).performItemClick(null, 0, 0);
        clickChild(root.findViewById(R.id.ex_third_elv), 1, 0);
    }

    public static void clickChild(ExpandableListView list, int group, int child) {
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }
}
