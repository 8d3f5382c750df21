package com.norrevo.carsourcecompile.main.discov.friend_circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;

import com.galritix.CCA_SystemCamera;
import com.galritix.PhotoPickTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** What the moments tests share: the feed's refresh action, a camera picture, heard broadcasts. */
public class Moments {

    public static final String REFRESH = "com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST";

    /** For a screen that opened the photo dialog: 现在拍摄, and the camera writes a real picture. */
    public static void takePicture(Activity screen) throws Exception {
        Robolectric.setupContentProvider(PhotoPickTest.Media.class, "media");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        CCA_SystemCamera camera = Robolectric.buildActivity(CCA_SystemCamera.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        File file = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
    }

    /** The broadcasts of this action sent from now on, inside the app (local) or to the system. */
    public static List<Intent> hear(Context context, String action, boolean local) {
        final List<Intent> heard = new ArrayList<Intent>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent);
            }
        };
        if (local) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
        } else {
            context.registerReceiver(receiver, new IntentFilter(action));
        }
        return heard;
    }
}
