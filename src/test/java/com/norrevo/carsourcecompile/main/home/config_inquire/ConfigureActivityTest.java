/*
 * Robolectric tests for the configuration and similar-model screens, run against a TestServer that
 * answers chosen endpoints with canned JSON and records each request. The tests check both the
 * views and the parameters of the logged requests. The first test goes from a car detail into
 * ConfigureActivity, waits for the settings tables to load, switches to the differences tab, and
 * follows two of the similar-model cards. The second test drives two home tiles through the same
 * model picker and builds the screen each one starts. SIMILAR is the answer for both the diff and
 * the similar endpoints, so the same two cards appear in both tests.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire;

import static com.norrevo.carsourcecompile.support.CarDetails.open;
import static com.norrevo.carsourcecompile.support.CarDetails.started;
import static com.norrevo.carsourcecompile.support.CarDetails.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.home.config_inquire.view.AllConfigureActivity;
import com.norrevo.carsourcecompile.main.home.config_inquire.view.ConfigureDifferenceActivity;
import com.norrevo.carsourcecompile.main.home.config_inquire.view.ConfigureDifferenceShowActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.CarPriceTrendActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.NewCarPriceActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.NewCarPriceShowActivity;
import com.norrevo.carsourcecompile.support.CarDetails;
import com.norrevo.carsourcecompile.support.TestServer;
import com.zentarel.NetWorking;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C3: a car's settings and its differences with similar models; the home tiles' model picks. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureActivityTest {

    /** The car's own model, then one that is no longer made and differs in nothing main. */
    private static final String SIMILAR = TestServer.ok("{\"title\":\"朗行 2014款\",\"geo_code\":\"110100\",\"same_configs\":[\"倒车雷达\",\"ESP\"],"
            + "\"similar_models\":[{\"model_id\":\"50102\",\"model\":\"2014款 豪华型\",\"is_current\":\"1\",\"producing_flag\":\"1\","
            + "\"diff_type\":\"3\",\"delta_diff\":[\"天窗\",\"真皮座椅\"],\"current_new_price\":\"15.9\",\"price_trend\":\"1\",\"price_spread\":\"0.5\"},"
            + "{\"model_id\":\"50103\",\"model\":\"2014款 舒适型\",\"is_current\":\"0\",\"producing_flag\":\"0\",\"diff_type\":\"1\"}]}");

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own server
     * and its own recorded calls.
     */
    private final TestServer server = new TestServer();

    /**
     * The field initializer can throw a checked exception, so Java requires every constructor to
     * declare it.
     */
    public ConfigureActivityTest() throws Exception {
    }

    /**
     * Closing the server after each test stops one test's server from outliving it into the next.
     */
    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void settingsThenDifferencesWithSimilarModels() {
        // The answer holds two tables: the first has two rows and the second has none. The later
        // checks expect two children in group 0 and group 1 shown expanded.
        server.answer("/car_models/v1/open_model", TestServer.ok("{\"tables\":[{\"table_name\":\"基本参数\",\"rows\":["
                + "{\"name\":\"厂商\",\"value\":\"上汽大众\"},{\"name\":\"级别\",\"value\":\"紧凑型车\"}]},{\"table_name\":\"发动机\",\"rows\":[]}]}"));
        server.answer("/car_models/v1/diff", SIMILAR);
        // The car screen must be open before the configuration screen is built, because
        // ConfigureActivity is created from the intent the car screen starts when its
        // configuration link is tapped.
        FriendCarDetailActivity car = open(server, FriendCarDetailActivity.class).get();
        car.findViewById(R.id.car_detail_see_config).performClick();
        ConfigureActivity config = Robolectric.buildActivity(ConfigureActivity.class, started(car)).setup().get();
        ExpandableListView tables = config.findViewById(R.id.mAllConfigure_elv);
        // The tables arrive asynchronously, so the test waits until the list has an adapter before
        // checking the request or the rows.
        assertTrue(TestServer.await(() -> tables.getExpandableListAdapter() != null));
        // The request must carry the car's model id, the same id the first similar model has in
        // SIMILAR.
        assertEquals("50102", server.last("/car_models/v1/open_model").params.get("model_id"));
        assertEquals("朗行 2014款", text(config, R.id.mConfig_title_tv));
        assertEquals(2, tables.getExpandableListAdapter().getChildrenCount(0));
        // Group 1 comes from the empty engine table, and the test still expects it expanded.
        assertTrue(tables.isGroupExpanded(1));

        config.findViewById(R.id.mConfig_diff_rb).performClick();
        // Idling the main looper runs the work the tab switch posted, so the diff request goes out
        // before the wait below.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup cards = config.findViewById(R.id.car_consult_price_ll);
        // One card per entry in similar_models, so two cards.
        assertTrue(TestServer.await(() -> cards.getChildCount() == 2));
        assertEquals("110100", server.last("/car_models/v1/diff").params.get("geo_code"));
        // The tag cloud gets one child per same_configs entry, and SIMILAR has two.
        assertEquals(2, ((ViewGroup) config.findViewById(R.id.mTagCloudLayout)).getChildCount());
        // The first model has is_current "1", and the test expects it labelled as this car.
        assertEquals("(本车)", text(cards.getChildAt(0), R.id.car_status_tv));
        // The delta_diff entries are joined with " / " and followed by two spaces, so the two
        // entries give exactly this text.
        assertEquals("天窗 / 真皮座椅  ", text(cards.getChildAt(0), R.id.car_parameter_tv));
        // The price is built as the label, then current_new_price 15.9, then the unit.
        assertEquals("新车参考价:15.9万", text(cards.getChildAt(0), R.id.new_car_price_tv));
        // The second model has no delta_diff and diff_type "1", and the test expects the "no main
        // differences" text.
        assertEquals("主要配置无区别", text(cards.getChildAt(1), R.id.car_parameter_tv));

        // Full settings for the second card go to AllConfigureActivity. The model id is carried
        // inside a bundle extra named "bundle", not as a plain extra.
        cards.getChildAt(1).findViewById(R.id.more_configure_ll).performClick();
        Intent all = started(config);
        assertEquals(AllConfigureActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("50103", all.getBundleExtra("bundle").getString("model_id"));
        // The market link on the first card opens the price trend screen. Unlike the settings
        // link, it passes the model id as a plain string extra.
        cards.getChildAt(0).findViewById(R.id.new_car_market_ll).performClick();
        Intent trend = started(config);
        assertEquals(CarPriceTrendActivity.class.getName(), trend.getComponent().getClassName());
        assertEquals("50102", trend.getStringExtra("model_id"));
    }

    @Test
    public void homeTilesPickAModelAndShowItsSimilarModels() {
        // Both show screens are expected to call the similar endpoint; the diff endpoint is not
        // used here.
        server.answer("/car_models/v1/similar", SIMILAR);
        // The home tab has made requests before its tiles are tapped, so the network client exists.
        NetWorking.getInstance(RuntimeEnvironment.getApplication());
        // Both tiles are built before the loop. The arrays tiles and shows are matched by index.
        Activity[] tiles = {Robolectric.buildActivity(ConfigureDifferenceActivity.class).setup().get(),
                Robolectric.buildActivity(NewCarPriceActivity.class).setup().get()};
        Class<?>[] shows = {ConfigureDifferenceShowActivity.class, NewCarPriceShowActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // Tapping the chooser posts the picker; idling the looper shows it before pickModel
            // chooses from it.
            tiles[i].findViewById(R.id.mChoose_car_model_fl).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            CarDetails.pickModel();
            // After the pick, each tile must show the full model name before it starts its show
            // screen.
            assertEquals("朗行 2014款 1.4TSI 自动豪华型", text(tiles[i], R.id.mCar_model_tv));
            Intent show = started(tiles[i]);
            assertEquals(shows[i].getName(), show.getComponent().getClassName());
            // The cast from Class<?> to Class<Activity> is unchecked; it holds because both
            // entries in shows are activities.
            Activity similar = Robolectric.buildActivity((Class<Activity>) shows[i], show).setup().get();
            ViewGroup cards = similar.findViewById(R.id.car_consult_price_ll);
            // The cards appear only after the similar request answers, so the test waits for the
            // two SIMILAR entries.
            assertTrue(TestServer.await(() -> cards.getChildCount() == 2));
            assertEquals("50102", server.last("/car_models/v1/similar").params.get("model_id"));
            assertEquals("朗行 2014款", text(similar, R.id.mConfigure_title_tv));
        }
    }
}
