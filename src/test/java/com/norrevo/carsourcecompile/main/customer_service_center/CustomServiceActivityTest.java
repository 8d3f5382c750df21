/*
 * Checks the customer service screen against a TestServer whose contact_us answer gives both a
 * page URL and a phone number. The URL must end up as the WebView's last loaded page. Tapping the
 * right image opens a dialog showing the number. Its call button then starts an ACTION_CALL intent
 * for that number and reports the call to the call_service endpoint with the number as mobile.
 */
package com.norrevo.carsourcecompile.main.customer_service_center;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** I6: the contact page and a call to the service number. */
@RunWith(RobolectricTestRunner.class)
public class CustomServiceActivityTest {

    @Test
    public void showsPageAndCallsServiceNumber() throws Exception {
        try (TestServer server = new TestServer()) {
            // The page URL is built on Urls.BASE_URL and compared as-is with the WebView's last
            // loaded URL. That URL only arrives after the server answers, which is why the check
            // is awaited.
            String page = Urls.BASE_URL + "/h5/contact";
            server.answer("/feature/v1/contact_us", TestServer.ok("{\"url\":\"" + page + "\",\"phone\":\"4008001234\"}"));
            CustomServiceActivity screen = Robolectric.buildActivity(CustomServiceActivity.class).setup().get();
            assertTrue(TestServer.await(() -> page.equals(shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl())));

            screen.findViewById(R.id.right_img).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("4008001234", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
            dialog.findViewById(R.id.call_out).performClick();
            Intent call = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:4008001234", call.getDataString());
            // The report request may arrive after the call intent has started, so it is awaited
            // before its mobile parameter is read.
            assertTrue(TestServer.await(() -> server.last("/action/v1/call_service") != null));
            assertEquals("4008001234", server.last("/action/v1/call_service").params.get("mobile"));
        }
    }
}
