/*
 * Drives the applications list against a local TestServer. It feeds one application with
 * inspection and transport statuses, then checks the row text. The transport status opens a dialog
 * with its handling date, and the inspection status opens the report screen with the VIN. A pull
 * from the end must page using the last application's trhd and ex_ids. A second test shows that a
 * status without status_no opens neither a dialog nor a screen.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.carsourcecompile.support.TestServer;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** E8: my applications, paged; a status in progress shows its dialog, a finished inspection its report. */
@RunWith(RobolectricTestRunner.class)
public class My_Apply_ActivityTest {

    /**
     * Created fresh per test and closed in tearDown.
     */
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
    public void applicationsTheirStatusesAndTheNextPage() {
        // One application: inspection status_no 4 with a VIN, and transport status_no 2 with a
        // handling date and note.
        server.answer("/apply/v1/list", TestServer.ok("{\"applies\":[{\"title\":\"大众朗行\",\"city\":\"北京\",\"licence_year\":\"2015\","
                + "\"mileage\":\"3万公里\",\"apply_date\":\"2016-05-01\",\"trhd\":\"t1\",\"ex_ids\":\"7\","
                + "\"apply_detect_info\":{\"vin\":\"LVS123\",\"status_no\":\"4\",\"status\":\"查看报告\"},"
                + "\"apply_transport_info\":{\"status_no\":\"2\",\"status\":\"处理中\",\"deal_date\":\"2016-05-02\",\"deal_desc\":\"已安排车辆\"}}]}"));
        My_Apply_Activity apply = Robolectric.buildActivity(My_Apply_Activity.class).setup().get();
        PullToRefreshListView list = apply.findViewById(R.id.myapply_list);
        ListView rows = list.getRefreshableView();
        // Two adapter items; the application row is item 1.
        assertTrue(TestServer.await(() -> rows.getAdapter().getCount() == 2));
        // Builds the row view directly from the adapter so its child views can be read and
        // clicked.
        View row = rows.getAdapter().getView(1, null, rows);
        // City, two spaces, then year and mileage joined by a slash.
        assertEquals("北京  2015/3万公里", ((TextView) row.findViewById(R.id.nianfen)).getText().toString());
        // With this data the row hides the dai_ban_guo_hu_rl block.
        assertEquals(View.GONE, row.findViewById(R.id.dai_ban_guo_hu_rl).getVisibility());

        // Transport status 2 opens a dialog showing the handling date with its "处理时间:" prefix.
        row.findViewById(R.id.daibanwuliu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("处理时间:2016-05-02", ((TextView) dialog.findViewById(R.id.chu_li_shi_jian_tv)).getText().toString());

        // Inspection status 4 opens the check report screen for the application's VIN.
        row.findViewById(R.id.daibanjiance).performClick();
        Intent report = shadowOf(apply).getNextStartedActivity();
        assertEquals(CheckReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("LVS123", report.getStringExtra("vin"));

        // An empty page is answered so the next request can complete.
        server.answer("/apply/v1/list", TestServer.ok("{\"applies\":[]}"));
        // Pulling from the end loads the next page; the request is keyed by the last application's
        // trhd t1 and ex_ids 7.
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        list.setRefreshing();
        assertTrue(TestServer.await(() -> "t1".equals(server.last("/apply/v1/list").params.get("trhd"))));
        assertEquals("7", server.last("/apply/v1/list").params.get("ex_ids"));
    }

    @Test
    public void aStatusWithoutItsNumberOpensNothing() {
        // The inspection info has a status text but no status_no.
        server.answer("/apply/v1/list", TestServer.ok("{\"applies\":[{\"title\":\"本田雅阁\",\"apply_detect_info\":{\"status\":\"待处理\"}}]}"));
        My_Apply_Activity apply = Robolectric.buildActivity(My_Apply_Activity.class).setup().get();
        ListView rows = ((PullToRefreshListView) apply.findViewById(R.id.myapply_list)).getRefreshableView();
        assertTrue(TestServer.await(() -> rows.getAdapter().getCount() == 2));
        View row = rows.getAdapter().getView(1, null, rows);
        // The status text is still shown on the row.
        assertEquals("待处理", ((TextView) row.findViewById(R.id.daibanjiance)).getText().toString());
        // Counts the dialogs shown so far so that any new one from the click would show as a
        // change.
        int dialogs = ShadowDialog.getShownDialogs().size();
        row.findViewById(R.id.daibanjiance).performClick();
        assertEquals(null, shadowOf(apply).getNextStartedActivity());
        // Neither a screen nor a dialog follows the click.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
