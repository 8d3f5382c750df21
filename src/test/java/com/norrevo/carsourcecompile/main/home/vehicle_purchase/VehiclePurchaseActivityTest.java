/*
 * Tests the purchase-request screen in each of the three ways it can be opened: fragment_type 0,
 * fragment_type 1, or no bundle. setUp answers onfire with request r1, and each test adds the list
 * and match answers it needs before start builds the screen. row waits for a list of exactly one
 * row that holds a given view, which is how the tests tell one list state from the next. The
 * publish test goes through the requirement form's pickers, the budget screen's result and the
 * displacement request, then checks the posted params.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase.BudgetActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase.PublishRequirementActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.MatchCarsDetailActivity;
import com.norrevo.carsourcecompile.support.TestServer;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E7: purchase requests: my requests or cars and their matches, calling a buyer, publishing a request. */
@RunWith(RobolectricTestRunner.class)
public class VehiclePurchaseActivityTest {

    /**
     * A one-request list answer. %s is the rq_id, and match_count 2 is the number the match line
     * shows.
     */
    private static final String REQUESTS = "{\"requirements\":[{\"rq_id\":\"%s\",\"rq_type\":\"1\",\"rq_addr\":\"北京\","
            + "\"rq_name\":\"王先生\",\"rq_mobile\":\"13900000000\",\"series\":\"朗行\",\"match_count\":\"2\"}]}";

    private TestServer server;
    private VehiclePurchaseActivity screen;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        server.answer("/requirement/v1/onfire", TestServer.ok(String.format(REQUESTS, "r1")));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Opens the screen as a push does, with fragment_type, or as the home tile does (null). */
    private void start(String fragmentType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehiclePurchaseActivity.class);
        // fragment_type is carried inside a Bundle stored under the extra key bundle, not as a
        // direct extra.
        if (fragmentType != null) {
            Bundle bundle = new Bundle();
            bundle.putString("fragment_type", fragmentType);
            intent.putExtra("bundle", bundle);
        }
        screen = Robolectric.buildActivity(VehiclePurchaseActivity.class, intent).setup().get();
    }

    private ListView list() {
        return ((PullToRefreshListView) screen.findViewById(R.id.mPurchase_lv)).getRefreshableView();
    }

    /** Row i (from 0) once the list shows one row with a view of this id. */
    private View row(int i, int id) {
        // A count of 2 is the header plus one row. Requiring the view id tells apart states that
        // both hold one row, such as a request and its matched car.
        assertTrue(TestServer.await(() -> list().getAdapter().getCount() == 2
                && list().getAdapter().getView(1, null, list()).findViewById(id) != null));
        return list().getAdapter().getView(i + 1, null, list());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myRequestsTheirMatchesThenCallABuyer() {
        server.answer("/requirement/v1/my_reqs", TestServer.ok(String.format(REQUESTS, "r2")));
        server.answer("/requirement/v1/my_reqs_matches", TestServer.ok("{\"cars\":[{\"car_id\":\"m1\",\"title\":\"大众朗行\"}]}"));
        start("0");
        // Type 0 lists my requests, and r2's match_count of 2 appears in its match line.
        assertEquals("匹配车源2辆", text(row(0, R.id.mMatch_tv), R.id.mMatch_tv));
        // Tapping the request replaces the list with its matched cars, which are asked for by
        // requirement_id.
        list().performItemClick(null, 1, 0);
        assertTrue(TestServer.await(() -> "大众朗行".equals(text(row(0, R.id.mTitle_tv), R.id.mTitle_tv))));
        assertEquals("r2", server.last("/requirement/v1/my_reqs_matches").params.get("requirement_id"));
        // Position 1 is now the matched car, and tapping it opens the car detail with car_id m1.
        list().performItemClick(null, 1, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MatchCarsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("car_id"));

        screen.findViewById(R.id.mOnfire_tv).performClick();
        View buyer = row(0, R.id.mTake_phone_ll);
        // The buyer line joins rq_addr and rq_name with no space.
        assertEquals("北京王先生", text(buyer, R.id.mQiu_gou_name_tv));
        buyer.findViewById(R.id.mTake_phone_ll).performClick();
        // Calling starts a tel: intent with rq_mobile and also reports the call to call_onfire for
        // r1.
        assertEquals("tel:13900000000", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(TestServer.await(() -> server.last("/action/v1/call_onfire") != null));
        assertEquals("r1", server.last("/action/v1/call_onfire").params.get("requirement_id"));
    }

    @Test
    public void myCarsOpenTheRequestsMatchingThemAndBackReturns() {
        server.answer("/requirement/v1/my_cars", TestServer.ok("{\"cars\":[{\"car_id\":\"c7\",\"match_count\":\"1\"}]}"));
        server.answer("/requirement/v1/my_cars_matches", TestServer.ok(String.format(REQUESTS, "r3")));
        start("1");
        // Type 1 lists my cars, and c7's match count of 1 appears in its match line.
        assertEquals("匹配求购1条", text(row(0, R.id.mMatch_tv), R.id.mMatch_tv));
        list().performItemClick(null, 1, 0);
        // Tapping c7 shows its matching requests; a row with the phone view marks that state.
        row(0, R.id.mTake_phone_ll);
        assertEquals("c7", server.last("/requirement/v1/my_cars_matches").params.get("car_id"));
        // Back returns from the matches to my cars, recognised again by the match line.
        screen.onBackPressed();
        row(0, R.id.mMatch_tv);
    }

    private static PopupWindow pop(PublishRequirementActivity form, int rowId) {
        form.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Like the sell form's helper, but on the given form: it clicks, drains the looper and
        // returns the application's latest popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void publishARequest() {
        start(null);
        // The right view opens the publish form, which is built from the intent that tap started.
        screen.findViewById(R.id.right).performClick();
        PublishRequirementActivity form = Robolectric.buildActivity(PublishRequirementActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.mSubmit_tv).performClick();
        // Submitting an empty form stops at the first check, the series.
        assertEquals("请选择车系", ShadowToast.getTextOfLatestToast());
        PopupWindow brands = pop(form, R.id.mCar_series_fl);
        ExpandableListView brandList = brands.getContentView().findViewById(R.id.expandable_elv);
        // Group 0 child 0 and then series item 2 pick the series whose id is later sent as
        // series_id and series_ids.
        brandList.performItemClick(null, brandList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        ((ListView) brands.getContentView().findViewById(R.id.ex_lv)).performItemClick(null, 2, 0);

        // The budget's top becomes the price; a typed range is checked first.
        form.findViewById(R.id.mBudget_tv).performClick();
        // The budget screen is started for a result, so its result is delivered to the form by
        // hand with receiveResult.
        ShadowActivity.IntentForResult forBudget = shadowOf(form).getNextStartedActivityForResult();
        BudgetActivity budget = Robolectric.buildActivity(BudgetActivity.class, forBudget.intent).setup().get();
        ((TextView) budget.findViewById(R.id.start_price)).setText("20");
        ((TextView) budget.findViewById(R.id.end_price)).setText("10");
        // A start price above the end price is refused with a toast and returns nothing.
        budget.findViewById(R.id.sure).performClick();
        assertEquals("填写有误!", ShadowToast.getTextOfLatestToast());
        ((GridView) budget.findViewById(R.id.budget_list)).performItemClick(null, 2, 0);
        // Grid item 2 sets the budget screen's result, and the form puts its top value into the
        // price field.
        shadowOf(form).receiveResult(forBudget.intent, shadowOf(budget).getResultCode(), shadowOf(budget).getResultIntent());
        assertEquals("10", text(form.getWindow().getDecorView(), R.id.mCar_price_et));

        pop(form, R.id.mCar_color_fl).getContentView().findViewById(R.id.sure).performClick();
        pop(form, R.id.mCar_shang_pai_time_fl).getContentView().findViewById(R.id.sure_view).performClick();
        pop(form, R.id.mCar_bian_su_xiang_fl).getContentView().findViewById(R.id.sure).performClick();
        server.answer("/requirement/v1/get_displacements", TestServer.ok("{\"displacements\":[\"2.0\",\"2.5\"]}"));
        // The displacement choices depend on the chosen series, so they are requested with its
        // series_id, and the popup opens only after the answer arrives.
        form.findViewById(R.id.mCar_pai_liang_fl).performClick();
        // The gearbox pop has closed; the displacement pop opens once the answer is in.
        assertTrue(TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()));
        assertEquals("103", server.last("/requirement/v1/get_displacements").params.get("series_id"));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure).performClick();
        ((TextView) form.findViewById(R.id.mRemark_ev)).setText("急求，全款");
        form.findViewById(R.id.mSubmit_tv).performClick();

        // Waits for the dialog that has mConfirm_tv, which shows after the explicit post is
        // answered, before reading that post.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.mConfirm_tv) != null));
        TestServer.Call post = server.last("/requirement/v1/explicit");
        assertEquals("103", post.params.get("series_ids"));
        assertEquals("10", post.params.get("max_total_price"));
        assertEquals("2.0", post.params.get("max_displacement"));
        assertEquals("急求，全款", post.params.get("remark"));
        ShadowDialog.getLatestDialog().findViewById(R.id.mConfirm_tv).performClick();
        // Confirming the dialog finishes the form.
        assertTrue(form.isFinishing());
    }
}
