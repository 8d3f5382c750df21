/*
 * Tests forwarding an existing moment with one of its pictures replaced. The screen opens with
 * content, two image ids and a moment id. It asks for confirmation before leaving. It refuses to
 * send until the replacement picture has uploaded. Once sent, it posts the transmit request with
 * sharing on and broadcasts a refresh. The refresh carries the share details, including the
 * server's extenal_url.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.discov.friend_circle.Moments;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** G5: forwarding a moment with a swapped picture, held until the upload is done, to WeChat too. */
@RunWith(RobolectricTestRunner.class)
public class DisCoverFcAndPicPublishActivityTest {

    @Test
    public void forwardAsksBeforeLeavingWaitsForTheUploadThenTransmits() throws Exception {
        try (TestServer server = new TestServer()) {
            server.answer("/moments/v1/transmit", TestServer.ok("{\"transmit_id\":\"t9\",\"extenal_url\":\"u9\"}"));
            DisCoverFcAndPicPublishActivity forward = Robolectric.buildActivity(DisCoverFcAndPicPublishActivity.class, new Intent()
                    .putExtra("content", "车况很好").putExtra("img", new ArrayList<String>(Arrays.asList("s1", "s2")))
                    .putExtra("moment_id", "m1").putExtra("share_bei", "1")).setup().get();
            List<Intent> heard = Moments.hear(forward, Moments.REFRESH, true);
            // With unsent content, back shows a confirmation dialog and the screen stays open.
            forward.onBackPressed();
            assertEquals("内容尚未发送，确定退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertFalse(forward.isFinishing());

            ViewGroup pictures = (ViewGroup) forward.findViewById(R.id.mPic_arrange_view_container);
            // Each of the two images passed in gets its own child view.
            assertEquals(2, pictures.getChildCount());
            // Tapping the first picture and taking a new one replaces s1 with a local file, and
            // that file's upload starts.
            pictures.getChildAt(0).performClick();
            Moments.takePicture(forward);
            // Sending during the upload only shows the wait toast; no transmit request is
            // recorded.
            forward.findViewById(R.id.right).performClick();
            assertEquals("图片尚未上传结束,请稍等...", ShadowToast.getTextOfLatestToast());
            assertNull(server.last("/moments/v1/transmit"));

            forward.findViewById(R.id.share).performClick();
            // Each click before the upload ends just toasts again. The loop keeps clicking until
            // one click is accepted and the screen finishes.
            assertTrue(TestServer.await(() -> {
                forward.findViewById(R.id.right).performClick();
                return forward.isFinishing();
            }));
            TestServer.Call sent = server.last("/moments/v1/transmit");
            assertEquals("m1", sent.params.get("moment_id"));
            assertEquals("1", sent.params.get("share_to"));
            assertEquals("车况很好", URLDecoder.decode(sent.params.get("content"), "UTF-8"));
            // images is a JSON array. Brackets and quotes are stripped and the rest is split on
            // commas: the first entry is the URL-encoded local file that replaced s1, and the
            // second is s2 unchanged.
            String[] images = sent.params.get("images").replaceAll("[\\[\\]\"]", "").split(",");
            assertTrue(URLDecoder.decode(images[0], "UTF-8").startsWith("file://"));
            assertEquals("s2", images[1]);
            // The refresh broadcast repeats share_to and carries a ShareContentEntity holding the
            // extenal_url u9 from the transmit reply.
            assertEquals("1", heard.get(0).getStringExtra("share_to"));
            assertEquals("u9", ((ShareContentEntity) heard.get(0).getSerializableExtra("share")).getExtenal_url());
        }
    }
}
