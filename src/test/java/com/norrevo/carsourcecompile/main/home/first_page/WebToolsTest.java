/*
 * Robolectric tests of the home tab's web tools. Each screen asks the server for a URL and loads
 * it into its WebView. The test answers three URL endpoints under one base page. It then builds
 * the violation and insurance screens directly, drives the used-car price entry through its brand
 * picker, and checks that each WebView ends up on the URL the server sent.
 */
package com.norrevo.carsourcecompile.main.home.first_page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.home.peccancy_inquire.Illegal_query_Activity;
import com.norrevo.carsourcecompile.main.home.second_car_price.Second_Car_Price_Show_acty;
import com.norrevo.carsourcecompile.main.home.second_car_price.Second_Car_Price_acty;
import com.norrevo.carsourcecompile.support.CarDetails;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** F2: the home tab's web tools each load the page the server names. */
@RunWith(RobolectricTestRunner.class)
public class WebToolsTest {

    /**
     * Builds the activity named by the intent's component, using reflection and asSubclass to make
     * sure it is an Activity. It waits for the WebView to load something and returns the last URL.
     * If the wait runs out, it returns null and the caller's assertion fails.
     */
    private String loadedUrl(Intent intent, int webViewId) throws Exception {
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        WebView web = screen.findViewById(webViewId);
        TestServer.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void violationInsuranceAndUsedCarPrice() throws Exception {
        try (TestServer server = new TestServer()) {
            String page = Urls.BASE_URL + "/h5/";
            // Each endpoint returns its URL under its own key. The keys must match the spellings
            // the screens read.
            server.answer("/tools/v1/illegal_search", TestServer.ok("{\"illegal_searc_url\":\"" + page + "illegal\"}"));
            server.answer("/insurance/v1/url", TestServer.ok("{\"url\":\"" + page + "insurance\"}"));
            server.answer("/tools/v1/old_price_search", TestServer.ok("{\"old_price_searc_url\":\"" + page + "price\"}"));
            Context app = RuntimeEnvironment.getApplication();
            // The two screens use different WebView ids, so each call names its own.
            assertEquals(page + "illegal", loadedUrl(new Intent(app, Illegal_query_Activity.class), R.id.web_view));
            assertEquals(page + "insurance", loadedUrl(new Intent(app, CheckBaoXianWebViewActivity.class), R.id.webview));

            // The used-car price entry: a brand and a series picked in the brand picker open the page.
            Second_Car_Price_acty entry = Robolectric.buildActivity(Second_Car_Price_acty.class).setup().get();
            // Idling after the tap shows the picker popup before its content view is read.
            entry.findViewById(R.id.mChoose_car_model_fl).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View pop = CarDetails.popup().getContentView();
            // Child 0 of group 2 is picked in the expandable list, then row 0 of the second list.
            CarDetails.clickChild(pop.findViewById(R.id.expandable_elv), 2, 0);
            ((ListView) pop.findViewById(R.id.ex_lv)).performItemClick(null, 0, 0);
            // The pick itself starts the show screen, with no extra tap.
            Intent price = shadowOf(entry).getNextStartedActivity();
            assertEquals(Second_Car_Price_Show_acty.class.getName(), price.getComponent().getClassName());
            assertEquals(page + "price", loadedUrl(price, R.id.web_view));
            // The price request must carry the series id of the picked entry.
            assertEquals("501", server.last("/tools/v1/old_price_search").params.get("series_id"));
        }
    }
}
