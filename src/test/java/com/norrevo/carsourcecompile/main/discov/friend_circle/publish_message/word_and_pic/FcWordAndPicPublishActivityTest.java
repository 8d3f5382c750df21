/*
 * Tests publishing a new moment with text and one picture. An empty send is refused with a toast.
 * A send during the picture upload is held back with another toast. Once the upload ends, the post
 * goes to the moments endpoint, the screen finishes, and a refresh broadcast fires with share_to
 * 0, since sharing was never switched on.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.discov.friend_circle.Moments;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.List;

/** G11: publishing text and a picture: nothing to send is refused, the upload is awaited, the feed reloads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FcWordAndPicPublishActivityTest {

    @Test
    public void publishTextAndPictureAfterTheUpload() throws Exception {
        try (TestServer server = new TestServer()) {
            FcWordAndPicPublishActivity publish = Robolectric.buildActivity(FcWordAndPicPublishActivity.class).setup().get();
            List<Intent> heard = Moments.hear(publish, Moments.REFRESH, true);
            // With no text and no picture, sending only toasts.
            publish.findViewById(R.id.right).performClick();
            assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());

            ViewGroup pictures = (ViewGroup) publish.findViewById(R.id.mPic_arrange_view_container);
            // The first child opens the picture picker; after one picture is taken, the container
            // holds two children.
            pictures.getChildAt(0).performClick();
            Moments.takePicture(publish);
            assertEquals(2, pictures.getChildCount());
            ((TextView) publish.findViewById(R.id.mWord_content_et)).setText("收车");
            publish.findViewById(R.id.right).performClick();
            // The text is set, but the picture is still uploading, so no post is recorded yet.
            assertEquals("图片尚未上传结束,请稍等...", ShadowToast.getTextOfLatestToast());
            assertNull(server.last("/moments/v1/po"));

            // The test clicks send repeatedly until one click is accepted after the upload, which
            // the screen finishing shows.
            assertTrue(TestServer.await(() -> {
                publish.findViewById(R.id.right).performClick();
                return publish.isFinishing();
            }));
            TestServer.Call sent = server.last("/moments/v1/po");
            assertEquals("收车", URLDecoder.decode(sent.params.get("content"), "UTF-8"));
            // images is a JSON array whose first entry, once URL-decoded, is the local file's URL.
            assertTrue(URLDecoder.decode(sent.params.get("images"), "UTF-8").startsWith("[\"file://"));
            assertEquals("0", heard.get(0).getStringExtra("share_to"));
        }
    }
}
