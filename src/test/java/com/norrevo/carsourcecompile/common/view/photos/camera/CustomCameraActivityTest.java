/*
 * Drives the chat camera screen under Robolectric through a capture, a retake, a second capture
 * and a confirm, and then a separate cancel. One intent carries the request code and an output
 * path in the app's files directory, and it launches both activity instances. The confirm run's
 * result path can therefore be compared with that same path, and the cancel run must end with no
 * result intent.
 */
package com.norrevo.carsourcecompile.common.view.photos.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** B2: the chat's camera takes, retakes and gives back the JPEG's path; cancel gives nothing. */
@RunWith(RobolectricTestRunner.class)
public class CustomCameraActivityTest {

    @Test
    public void takeRetakeConfirmGivesThePathAndCancelNothing() {
        // The output file lives under the application's files directory. Checking out.exists()
        // after the first capture proves the camera wrote to exactly the path given in the
        // outputpath extra.
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "chat.jpg");
        Intent intent = new Intent().putExtra("requestcode", 1).putExtra("outputpath", out.getPath());
        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class, intent).setup().get();
        camera.findViewById(R.id.btn_camera_capture).performClick();
        assertTrue(out.exists());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.btn_camera_ok).getVisibility());
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.btn_camera_capture).getVisibility());
        // Here btn_camera_cancel acts as a retake. It swaps the buttons back, so capture is
        // visible again and OK is hidden, ready for the next capture.
        camera.findViewById(R.id.btn_camera_cancel).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.btn_camera_capture).getVisibility());
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.btn_camera_ok).getVisibility());
        camera.findViewById(R.id.btn_camera_capture).performClick();
        camera.findViewById(R.id.btn_camera_ok).performClick();
        // Finishing is awaited rather than asserted at once, because the confirm tap need not
        // finish the activity before performClick returns.
        assertTrue(TestServer.await(() -> camera.isFinishing()));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(out.getPath(), shadowOf(camera).getResultIntent().getStringExtra("path"));

        // A fresh instance is built from the same intent. The close button btn_cancel_camera is a
        // different view from the retake button, and it finishes with RESULT_CANCELED and no
        // result intent.
        CustomCameraActivity cancelled = Robolectric.buildActivity(CustomCameraActivity.class, intent).setup().get();
        cancelled.findViewById(R.id.btn_cancel_camera).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
    }
}
