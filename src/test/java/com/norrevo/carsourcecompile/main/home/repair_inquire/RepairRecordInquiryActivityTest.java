/*
 * Covers the repair-record query by VIN and the report screens around it, building each screen
 * from the intent the previous one started. The query test primes the brands, the points hint and
 * apply_record. It then drives the empty-VIN check, a request for more data answered through the
 * form page's web view, the wait dialog and a points shortfall. The reports test checks paging of
 * my_records and opens a finished report whose rows come from maintenance_record.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.PaySelectActivity;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** F3: repair record by VIN, paid with points; my reports and a finished report. */
@RunWith(RobolectricTestRunner.class)
public class RepairRecordInquiryActivityTest {

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void query(RepairRecordInquiryActivity screen, String vin) {
        ((TextView) screen.findViewById(R.id.mInput_vin_et)).setText(vin);
        // Sets the VIN field and taps query; callers set apply_record's answer beforehand.
        screen.findViewById(R.id.mCha_xun_tv).performClick();
    }

    /** The wait or recharge dialog once it shows (not the progress dialog of a request). */
    private Dialog answerDialog() {
        // While a request runs, its progress dialog is the latest dialog too, so the wait also
        // requires a showing dialog that has a cancel view.
        assertTrue(TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void queryAsksMoreThenWaitsOrAsksForPoints() {
        server.answer("/vin/v1/supply_brands", TestServer.ok("{\"brands\":[{\"brand\":\"宝马\",\"brand_image\":\"\"},{\"brand\":\"奥迪\",\"brand_image\":\"\"}]}"));
        server.answer("/vin/v1/integral_desc", TestServer.ok("{\"content\":[{\"color\":\"333333\",\"desc\":\"每次查询扣\"},{\"color\":\"ec0934\",\"desc\":\"50积分\"}]}"));
        server.answer("/vin/v1/apply_record", TestServer.ok("{\"message\":\"请补充车牌号\",\"param\":8}"));
        RepairRecordInquiryActivity screen = Robolectric.buildActivity(RepairRecordInquiryActivity.class).setup().get();
        TextView hint = screen.findViewById(R.id.vin_hint_tv);
        GridView brands = screen.findViewById(R.id.mSupport_Brands_gv);
        // Two brands and a hint joined from both content parts show that both startup requests
        // were answered.
        assertTrue(TestServer.await(() -> brands.getAdapter().getCount() == 2 && hint.getText().toString().equals("每次查询扣50积分")));
        query(screen, "");
        // An empty VIN is stopped with a toast before any request is made.
        assertEquals("请输入VIN码", ShadowToast.getTextOfLatestToast());

        // The server asks for more: the form page; its answer resends the query with plate and engine.
        query(screen, "LSVAA4182E2000001");
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        assertTrue(TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals("请补充车牌号", ShadowToast.getTextOfLatestToast());
        Intent more = shadowOf(screen).getNextStartedActivity();
        // The answer's param value 8 is passed to the form page unchanged.
        assertEquals(8, more.getIntExtra("param", 0));
        RepairRecordInquiryMoreActivity form = Robolectric.buildActivity(RepairRecordInquiryMoreActivity.class, more).setup().get();
        WebView web = form.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("show=1"));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));
        server.answer("/vin/v1/apply_record", TestServer.ok("{}"));
        // The form answers through a cyhz: url whose JSON holds the percent-encoded plate and the
        // engine. Handling it finishes the form and makes the query screen send apply_record
        // again.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cyhz:{\"carNumTag\":\"%E4%BA%ACA12345\",\"engineTag\":\"E77\"}");
        assertTrue(form.isFinishing());
        Dialog wait = answerDialog();
        Map<String, String> resent = server.last("/vin/v1/apply_record").params;
        // The resent query carries the original VIN, the decoded plate and the engine.
        assertEquals("LSVAA4182E2000001 京A12345 E77", resent.get("vin") + " " + resent.get("license_plate") + " " + resent.get("engine"));

        // Queued: the wait dialog leads to my reports.
        wait.findViewById(R.id.cancel).performClick();
        assertEquals(MyRepairRecordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A new car is queried by its VIN alone; too few points open the recharge dialog.
        server.answer("/vin/v1/apply_record", TestServer.fail("3001", "积分余额不足"));
        query(screen, "WBA00000000000002");
        Dialog recharge = answerDialog();
        Map<String, String> sent = server.last("/vin/v1/apply_record").params;
        // String concatenation prints a missing param as null, so this shows that neither plate
        // nor engine was sent for the new VIN.
        assertEquals("WBA00000000000002 null null", sent.get("vin") + " " + sent.get("license_plate") + " " + sent.get("engine"));
        // On the recharge dialog the same cancel view leads to the pay screen instead.
        recharge.findViewById(R.id.cancel).performClick();
        assertEquals(PaySelectActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myReportsPageAndOpenAFinishedOne() {
        // Row template: the order id, VIN, day and status all take the same number.
        String row = "{\"order_id\":\"o%d\",\"vin\":\"V%d\",\"brand\":\"宝马\",\"create_time\":\"2017-03-0%d\",\"status\":\"%d\",\"status_msg\":\"s\"}";
        server.answer("/vin/v1/my_records", TestServer.ok("[" + String.format(row, 1, 1, 1, 1) + "," + String.format(row, 2, 2, 2, 2) + "]"));
        MyRepairRecordActivity reports = Robolectric.buildActivity(MyRepairRecordActivity.class).setup().get();
        PullToRefreshListView pull = reports.findViewById(R.id.mMy_repair_record_lv);
        ListView list = pull.getRefreshableView();
        // 3 is the header plus the two records, and the first request asks for page 1.
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 3));
        assertEquals("1", server.last("/vin/v1/my_records").params.get("page"));
        list.performItemClick(null, 1, 0);
        // The record with status 1 starts nothing, while the one with status 2 opens its report
        // with order_id o2 and vin V2.
        assertNull(shadowOf(reports).getNextStartedActivity());
        list.performItemClick(null, 2, 0);
        Intent open = shadowOf(reports).getNextStartedActivity();
        assertEquals("o2 V2", open.getStringExtra("order_id") + " " + open.getStringExtra("vin"));

        // Pulling up asks for the next page and appends it.
        server.answer("/vin/v1/my_records", TestServer.ok("[" + String.format(row, 3, 3, 3, 3) + "]"));
        // Refreshing this pull list asks for page 2 and appends its row: header plus three records
        // gives 4.
        pull.setRefreshing();
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 4));
        assertEquals("2", server.last("/vin/v1/my_records").params.get("page"));

        server.answer("/vin/v1/maintenance_record", TestServer.ok("{\"vin\":\"V2\",\"report_date\":\"2017-03-05\",\"report\":["
                + "{\"repairDate\":\"2016-05-01\",\"mileage\":\"12000\",\"type\":\"保养\",\"content\":\"换机油\",\"material\":\"机油\"}]}"));
        // The report screen is built from the intent record 2 started and asks maintenance_record
        // by that order_id.
        CarCareActivity care = Robolectric.buildActivity(CarCareActivity.class, open).setup().get();
        LinearLayout rows = care.findViewById(R.id.report_content_ll);
        assertTrue(TestServer.await(() -> rows.getChildCount() == 1));
        assertEquals("o2", server.last("/vin/v1/maintenance_record").params.get("order_id"));
        // Mileage is shown with a 公里 suffix, so 12000 becomes 12000公里.
        assertEquals("12000公里", ((TextView) rows.getChildAt(0).findViewById(R.id.zong_li_cheng_tv)).getText().toString());
    }
}
