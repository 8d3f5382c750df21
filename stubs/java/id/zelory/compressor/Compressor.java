// Stand-in for the Compressor image library, which can't be had here: a small real compressor
// that writes a smaller JPEG copy of a picture into the app's cache (cacheDir/images/).
package id.zelory.compressor;

import android.content.Context;

import com.util.utilpackage.BitmapUtil;

import java.io.File;

public class Compressor {

    private static final int MAX_WIDTH = 612;
    private static final int MAX_HEIGHT = 816;
    private static final int QUALITY = 80;

    private final File dir;

    private Compressor(Context context) {
        dir = new File(context.getCacheDir(), "images");
    }

    public static Compressor getDefault(Context context) {
        return new Compressor(context);
    }

    /** Returns the compressed copy, or the original file when it can't be decoded. */
    public File compressToFile(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        return BitmapUtil.compressBitmap(file.getPath(), out.getPath(), MAX_WIDTH, MAX_HEIGHT, QUALITY) ? out : file;
    }
}
