/*
 * Opens the system picture picker once, turns the returned content URI into a file path through
 * the DATA column, reports it to the static callback, and closes whatever the result.
 */
package com.galritix;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

/**
 * 系统相册: opens the system's picture picker; the picked picture's file path reaches
 * mcomponent_camera_callBack as ALBUM.
 */
public class CCA_SystemAlbum extends CCA_BaseActivity {

    /**
     * Static and not assigned in this class; while it is null a pick is dropped.
     */
    public static CCA_Camera_CallBack mcomponent_camera_callBack;

    /** 选图的请求码 */
    private static final int REQUESTCODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the screen was recreated with the picker already open, so it is
        // not opened a second time.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUESTCODE);
        }
    }

    @Override
    public boolean hasStatusBar() {
        return true;
    }

    @Override
    public int headViewHeight() {
        return 0;
    }

    @Override
    public View headView() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, a missing URI or no callback skips straight to finish.
        if (resultCode == RESULT_OK && data != null && data.getData() != null
                && mcomponent_camera_callBack != null) {
            Cursor cursor = getContentResolver().query(data.getData(),
                    new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (cursor != null) {
                // moveToFirst is false on an empty cursor, and then nothing is reported.
                if (cursor.moveToFirst()) {
                    mcomponent_camera_callBack.back(cursor.getString(0), CCA_Camera_CallBack.ALBUM);
                }
                cursor.close();
            }
        }
        finish();
    }
}
