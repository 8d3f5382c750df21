package com.norrevo.carsourcecompile.main.personal_center.my_infor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.galritix.CCA_SystemCamera;
import com.galritix.PhotoPickTest;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** I2: a new avatar from the camera, uploaded, and a new nickname, saved. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSetActivityTest {

    @Test
    public void newAvatarAndNameAreSavedToServerAndPrefs() throws Exception {
        try (TestServer server = new TestServer()) {
            Robolectric.setupContentProvider(PhotoPickTest.Media.class, "media");
            PersonalSetActivity screen = Robolectric.buildActivity(PersonalSetActivity.class,
                    new Intent().putExtra("remark", "老王")).setup().get();
            // Without an avatar, saving is refused.
            screen.findViewById(R.id.save_message).performClick();
            assertEquals("请填写修改信息", ShadowToast.getTextOfLatestToast());

            screen.findViewById(R.id.head_image).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            CCA_SystemCamera camera = Robolectric.buildActivity(CCA_SystemCamera.class,
                    shadowOf(screen).getNextStartedActivity()).setup().get();
            ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
            File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[] {1, 2, 3});
            }
            shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
            assertTrue(TestServer.await(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast())));

            ((TextView) screen.findViewById(R.id.nick_name)).setText("Wang");
            screen.findViewById(R.id.save_message).performClick();
            assertTrue(TestServer.await(screen::isFinishing));
            String head = server.last("/user/v1/modify").params.get("head_image");
            assertEquals(3, new File(Uri.parse(head).getPath()).length());
            assertEquals("Wang", server.last("/user/v1/modify").params.get("nick_name"));
            SharedPreferences share = CarSourceApplication.getApplication().getShare();
            assertEquals("Wang", share.getString("user_name", ""));
            assertEquals(head, share.getString("head_image", ""));
        }
    }
}
