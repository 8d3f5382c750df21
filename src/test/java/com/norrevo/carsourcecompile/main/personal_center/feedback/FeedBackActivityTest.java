/*
 * Tests the feedback screen for text and for voice. A whitespace-only text is refused with a toast
 * and no request, while real text is posted and the screen finishes. For voice, the share button
 * opens a dialog, and pressing its Speak view starts recording. Advancing the main looper past 20
 * seconds makes recording stop on its own, so the .amr file path is posted as audio_url.
 */
package com.norrevo.carsourcecompile.main.personal_center.feedback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** I4: feedback as text, or as a voice note held until the 20 s limit stops it. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void textIsSentAndEmptyTextRefused() throws Exception {
        try (TestServer server = new TestServer()) {
            FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
            ((TextView) screen.findViewById(R.id.detile)).setText("   ");
            screen.findViewById(R.id.submit).performClick();
            assertEquals("您还没有输入信息！", ShadowToast.getTextOfLatestToast());
            // The refusal happens before any request is made.
            assertNull(server.last("/user/v1/feedback"));

            ((TextView) screen.findViewById(R.id.detile)).setText("good");
            screen.findViewById(R.id.submit).performClick();
            // The screen finishes only after the feedback is sent, so finishing is awaited.
            assertTrue(TestServer.await(screen::isFinishing));
            assertEquals("good", server.last("/user/v1/feedback").params.get("content"));
        }
    }

    @Test
    public void voiceNoteStopsAtTwentySecondsAndIsSent() throws Exception {
        try (TestServer server = new TestServer()) {
            FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
            screen.findViewById(R.id.right_img).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A bare ACTION_DOWN at (0, 0) starts the recording; no ACTION_UP follows, so only the
            // time limit can stop it.
            dialog.findViewById(R.id.Speak).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            // After 15 of the 20 seconds the countdown reads 5.
            assertEquals("5", ((TextView) dialog.findViewById(R.id.daoshu)).getText().toString());

            // Six more seconds brings the total to 21, past the limit, which stops the recording
            // and sends it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertTrue(TestServer.await(screen::isFinishing));
            String audio = server.last("/user/v1/feedback").params.get("audio_url");
            // The audio_url is a local file path that must end in .amr and exist on disk.
            assertTrue(audio.endsWith(".amr") && new File(Uri.parse(audio).getPath()).exists());
        }
    }
}
