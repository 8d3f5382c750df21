/*
 * A Robolectric test of the agency-services screen. It follows the logistics agreement link into
 * AgreementActivity and checks the title extra and the page the WebView loads. It then runs the
 * apply dialog twice, once cancelled and once confirmed, and checks the toast and the server log.
 * The server lives in a try-with-resources block, so it closes whether or not an assertion fails.
 */
package com.norrevo.carsourcecompile.main.home.detection_logistics_transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** F4: agency services: the agreement pages and the confirmed applications. */
@RunWith(RobolectricTestRunner.class)
public class DetectionLogisticsTransferActivityTest {

    @Test
    public void agreementPagesAndConfirmedApplication() throws Exception {
        try (TestServer server = new TestServer()) {
            DetectionLogisticsTransferActivity screen = Robolectric.buildActivity(DetectionLogisticsTransferActivity.class).setup().get();
            screen.findViewById(R.id.mDai_ban_wu_liu_tv).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so later checks on
            // this screen see only later starts.
            Intent agreement = shadowOf(screen).getNextStartedActivity();
            AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
            assertEquals("代办物流服务协议", agreement.getStringExtra("title"));
            // The agreement page is expected to load a fixed docs page into its WebView with no
            // server call.
            assertEquals("http://docs.example:8089/logistics.html", shadowOf((WebView) page.findViewById(R.id.mAgreement_wv)).getLastLoadedUrl());

            // Cancel sends nothing; confirm applies for the service of the button pressed.
            screen.findViewById(R.id.mApply_jian_ce_tv).performClick();
            // The test keeps this one dialog reference. The second button must therefore reuse the
            // same dialog, with new content, for the checks on its text and confirm button to
            // hold.
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.mCancel_tv).performClick();
            screen.findViewById(R.id.mApply_guo_hu_tv).performClick();
            assertTrue(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString().contains("代办过户"));
            dialog.findViewById(R.id.mConfirm_tv).performClick();
            // The application request is asynchronous, so the test waits for a toast before
            // comparing its text.
            assertTrue(TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null));
            assertEquals("您已经提交申请,我们的客服会稍后与您联系,请保持电话畅通", ShadowToast.getTextOfLatestToast());
            // Exactly one call proves two things: the cancelled dialog sent nothing, and the
            // agreement page made no request.
            assertEquals(1, server.calls.size());
            // The server must see the types value that belongs to the transfer button.
            assertEquals("3", server.last("/apply/v1/apply").params.get("types"));
        }
    }
}
