/*
 * Tests the flow for publishing one of the user's own cars against a local TestServer. The picker
 * activity loads the sell-car list, and clicking a row finishes it and starts CarPublishEdit with
 * that car. The edit screen fetches the car detail and fills in the price and description. The
 * test checks that an empty price is refused with a toast. It then checks that a valid price with
 * sharing switched on posts the car and broadcasts a feed refresh carrying share_to. DETAIL is
 * public because ReeditActivityTest reuses it.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_car;

import static com.norrevo.carsourcecompile.support.CarDetails.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.discov.friend_circle.Moments;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.car_publish_edit.CarPublishEdit;
import com.norrevo.carsourcecompile.support.TestServer;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** G11: publishing one of the user's cars: pick it, edit text and price, send it to the feed and WeChat. */
@RunWith(RobolectricTestRunner.class)
public class FcMyCarActivityTest {

    /**
     * The Java literal puts a JSON-escaped backslash before n in the description, so the JSON
     * value holds a backslash and the letter n, not a line break. Both tests expect a real newline
     * on screen and in the sent request, so the screens must convert that two-character sequence.
     */
    public static final String DETAIL = "{\"title\":\"宝马X5\",\"description\":\"一手车\\\\n无事故\",\"net_price\":\"45.5\",\"image\":[{\"s\":\"img_s\"}]}";

    @Test
    public void pickACarEditItAndPublish() throws Exception {
        // Try-with-resources closes the server when the test ends, even if an assertion fails.
        try (TestServer server = new TestServer()) {
            // The answers are registered before the activity is built, so the first request made
            // during setup() already finds them.
            server.answer("/shop/v1/my_sell_car_list", TestServer.ok("{\"cars\":[{\"car_id\":\"c1\",\"car_type\":\"2\",\"title\":\"宝马X5\","
                    + "\"from_city\":\"北京\",\"licence_year\":\"2015\",\"mileage\":\"3.5\",\"total_price\":\"45.5\"}]}"));
            server.answer("/car/v1/detail", TestServer.ok(DETAIL));
            FcMyCarActivity cars = Robolectric.buildActivity(FcMyCarActivity.class).setup().get();
            ListView list = ((PullToRefreshListView) cars.findViewById(R.id.mMy_car_plv)).getRefreshableView();
            // The list reply holds one car but the adapter reports two entries, and the car sits
            // at position 1, which the next lines read and click.
            assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 2));
            // The detail line joins from_city and licence_year directly and adds mileage after a
            // slash: 北京 + 2015 + / + 3.5.
            assertEquals("北京2015/3.5", text(list.getAdapter().getView(1, null, list), R.id.detile));
            // Picking a car ends the picker; the screen it started is read back on the next step.
            shadowOf(list).performItemClick(1);
            assertTrue(cars.isFinishing());

            // The edit screen is built from the intent the picker actually started, so it gets the
            // same extras it would get in the app.
            CarPublishEdit publish = Robolectric.buildActivity(CarPublishEdit.class, shadowOf(cars).getNextStartedActivity()).setup().get();
            // The listener is attached before anything is sent, so the refresh broadcast fired on
            // publishing is captured.
            List<Intent> heard = Moments.hear(publish, Moments.REFRESH, true);
            TextView price = (TextView) publish.findViewById(R.id.price);
            // The price arrives asynchronously from DETAIL's net_price, so the test polls until it
            // shows.
            assertTrue(TestServer.await(() -> price.getText().toString().equals("45.5")));
            // car_type 2 comes from the list entry and must be forwarded to the detail request.
            assertEquals("2", server.last("/car/v1/detail").params.get("car_type"));
            assertEquals("一手车\n无事故", text(publish, R.id.desc_edit));
            // With the price cleared, sending is refused with a toast and nothing is posted yet.
            price.setText("");
            publish.findViewById(R.id.right).performClick();
            assertEquals("请填写说明或价格！", ShadowToast.getTextOfLatestToast());

            price.setText("44");
            // Tapping the share container turns sharing on, which shows up below as share_to 1 in
            // both the request and the broadcast.
            publish.findViewById(R.id.share_container).performClick();
            publish.findViewById(R.id.right).performClick();
            // The post is asynchronous; the screen finishing marks a successful send.
            assertTrue(TestServer.await(() -> publish.isFinishing()));
            TestServer.Call sent = server.last("/moments/v1/po_published_car");
            assertEquals("c1", sent.params.get("car_id"));
            assertEquals("44", sent.params.get("price"));
            assertEquals("1", sent.params.get("share_to"));
            assertEquals("1", heard.get(0).getStringExtra("share_to"));
        }
    }
}
