// Stand-in for an outside utility library that can't be had here: a small real bitmap helper that
// scales a picture down and writes it as a JPEG.
package com.util.utilpackage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Decodes srcPath at the largest power-of-two reduction that stays at least width x height,
     * and writes it to destPath as a JPEG of the given quality (0-100). srcPath may equal destPath.
     * Returns false when the picture can't be read or written.
     */
    public static boolean compressBitmap(String srcPath, String destPath, int width, int height, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) return false;
        File dest = new File(destPath);
        if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(dest)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
