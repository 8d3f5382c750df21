/*
 * Tests PersonalSetActivity opened with a "remark" extra. Save is refused until an avatar is
 * picked. An album picture picked through the Photos helper is then uploaded, and saving sends
 * that upload with the new nickname. The order matters: the upload's success toast is awaited
 * before saving, and the test then checks both the /user/v1/modify parameters and the user_name
 * and head_image entries in the application's SharedPreferences.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_infor;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.support.Photos;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** I2: a new avatar from the album, uploaded, and a new nickname, saved. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSetActivityTest {

    @Test
    public void newAvatarAndNameAreSavedToServerAndPrefs() throws Exception {
        try (TestServer server = new TestServer()) {
            PersonalSetActivity screen = Robolectric.buildActivity(PersonalSetActivity.class,
                    new Intent().putExtra("remark", "老王")).setup().get();
            // Without an avatar, saving is refused.
            screen.findViewById(R.id.save_message).performClick();
            // With only a nickname, saving shows this toast instead of sending anything.
            assertEquals("请填写修改信息", ShadowToast.getTextOfLatestToast());

            screen.findViewById(R.id.head_image).performClick();
            String picture = Photos.picture(screen, "head.jpg");
            Photos.pickFromAlbum(screen, picture);
            assertTrue(TestServer.await(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast())));

            ((TextView) screen.findViewById(R.id.nick_name)).setText("Wang");
            screen.findViewById(R.id.save_message).performClick();
            // The screen finishes only after the modify request succeeds, so this waits for the
            // request to complete.
            assertTrue(TestServer.await(screen::isFinishing));
            String head = server.last("/user/v1/modify").params.get("head_image");
            // head_image is sent as a URI; its file is compared with the picked picture by length.
            assertEquals(new File(picture).length(), new File(Uri.parse(head).getPath()).length());
            assertEquals("Wang", server.last("/user/v1/modify").params.get("nick_name"));
            SharedPreferences share = CarSourceApplication.getApplication().getShare();
            assertEquals("Wang", share.getString("user_name", ""));
            // The stored head_image is the same string that was sent to the server.
            assertEquals(head, share.getString("head_image", ""));
        }
    }
}
