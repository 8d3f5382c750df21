/*
 * Tests My_collection_Activity's favourite cars. A first page loads, and a pull fetches the next
 * page, whose request excludes the cars already shown. Tapping a row opens
 * MerchantCarDetailActivity with its car_id. Edit mode marks rows so that delete cancels them. The
 * adapter counts one row more than there are cars, and list positions run one ahead of the car
 * index; the counts 3 and 4 and the clicked positions rely on this.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivityTest;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;
import com.norrevo.carsourcecompile.support.TestServer;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** D4: the favourite cars, paged; a row opens its car, delete cancels the marked ones. */
@RunWith(RobolectricTestRunner.class)
public class My_collection_ActivityTest {

    /**
     * Format arguments in order: favourite_id, car_id, car_type, ex_ids. Only favourite_id, car_id
     * and ex_ids are checked later.
     */
    private static final String CAR = "{\"favourite_id\":\"%s\",\"car_id\":\"%s\",\"car_type\":\"%s\",\"title\":\"大众速腾\","
            + "\"total_price\":\"9.8\",\"merchant_name\":\"诚信车行\",\"trhd\":\"t1\",\"ex_ids\":\"%s\"}";

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void pageOpenAndDeleteFavourites() {
        // Two cars: f1/c1/e1 and f2/c2/e2.
        server.answer("/favourite/v1/list", TestServer.ok("{\"cars\":[" + String.format(CAR, "f1", "c1", "4", "e1") + ","
                + String.format(CAR, "f2", "c2", "3", "e2") + "]}"));
        My_collection_Activity activity = Robolectric.buildActivity(My_collection_Activity.class).setup().get();
        PullToRefreshListView pull = activity.findViewById(R.id.collectionList);
        ListView list = pull.getRefreshableView();
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 3));
        View first = CarSourceActivityTest.row(list, 0);
        // total_price 9.8 is shown as "￥9.8万".
        assertEquals("￥9.8万", ((TextView) first.findViewById(R.id.money)).getText().toString());
        assertEquals("诚信车行", ((TextView) first.findViewById(R.id.car_source_tv)).getText().toString());

        // Re-registering the path replaces the answer, so the next request gets the single car f3.
        server.answer("/favourite/v1/list", TestServer.ok("{\"cars\":[" + String.format(CAR, "f3", "c3", "2", "e3") + "]}"));
        CarSourceActivityTest.pull(pull, -400);
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 4));
        // The second request excludes the loaded cars by their ex_ids, joined with commas:
        // "e1,e2".
        assertEquals("e1,e2", server.last("/favourite/v1/list").params.get("ex_ids"));

        // Position 1 is the first car, so the detail screen gets c1.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantCarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1", detail.getStringExtra("car_id"));

        activity.findViewById(R.id.right_img).performClick();
        View delete = activity.findViewById(R.id.deleItem);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Delete with nothing marked only shows a toast.
        assertEquals("请选择要删除的车辆", ShadowToast.getTextOfLatestToast());
        // In edit mode these clicks mark cars 0 (f1) and 2 (f3), at positions 1 and 3.
        list.performItemClick(CarSourceActivityTest.row(list, 0), 1, 1);
        list.performItemClick(CarSourceActivityTest.row(list, 2), 3, 3);
        delete.performClick();
        // Four rows less two marked leaves 2, and this is already so before the cancel request has
        // answered.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(TestServer.await(() -> server.last("/favourite/v1/cancel") != null));
        // Each favourite id is followed by a comma, so the list ends with one.
        assertEquals("f1,f3,", server.last("/favourite/v1/cancel").params.get("favourite_ids"));
        // The detail intent was already taken at the earlier getNextStartedActivity, so null shows
        // the marking clicks started no screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
