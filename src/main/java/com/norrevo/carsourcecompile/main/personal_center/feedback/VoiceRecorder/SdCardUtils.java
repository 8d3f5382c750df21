/*
 * Returns the absolute path of the shared external storage root, a base for files written there.
 */
package com.norrevo.carsourcecompile.main.personal_center.feedback.VoiceRecorder;

import android.os.Environment;

/**
 * SD 卡工具
 */
public class SdCardUtils {

    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
