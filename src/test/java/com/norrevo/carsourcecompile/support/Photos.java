package com.norrevo.carsourcecompile.support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.galritix.AlbumModel;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Photos for tests: a picture on the device, and picking it in the album a screen's photo dialog opens. */
public class Photos {

    /** Writes a small picture into the app's files and gives its path. */
    public static String picture(Context context, String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Chooses 选取相册图片 in the photo dialog just shown; the album answers with the paths. */
    public static void pickFromAlbum(Context context, String... paths) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ArrayList<String> picks = new ArrayList<String>();
        for (String path : paths) {
            AlbumModel model = new AlbumModel();
            model.setPath(path);
            picks.add(model.toString());
        }
        context.sendBroadcast(new Intent("imgselectaction").putStringArrayListExtra("imgselectkey", picks));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
