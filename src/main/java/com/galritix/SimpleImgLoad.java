/*
 * Loads picture thumbnails for list and grid views through one shared instance. display tags the
 * view with the path, shows a cached bitmap at once, or clears the view and decodes on a pool of
 * two threads; the result is cached, then posted to the main thread, where the tag check skips
 * views that were recycled for another path.
 */
package com.galritix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相册缩略图加载: decodes pictures to thumbnails off the main thread, keeps them in a memory cache
 * and shows each in its ImageView unless the view was given another path meanwhile. dump empties
 * the cache.
 */
public class SimpleImgLoad {

    /**
     * Target edge in pixels; thumbnails keep both sides at or above it where the picture allows.
     */
    private static final int SIZE = 200;

    private static SimpleImgLoad instance;

    /**
     * The budget is 8 MB counted in bitmap bytes; least recently used thumbnails are evicted
     * beyond it.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized SimpleImgLoad get() {
        if (instance == null) {
            instance = new SimpleImgLoad();
        }
        return instance;
    }

    public void display(final String path, final ImageView view) {
        view.setTag(path);
        Bitmap bitmap = cache.get(path);
        // A null bitmap clears what a recycled view showed before.
        view.setImageBitmap(bitmap);
        if (bitmap != null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = 1;
                // Doubles the sample size while both halved sides stay at least 200: 4000x3000
                // goes 2, 4, 8 and stops before 16 (3000/16 is 187), giving 500x375.
                while (options.outWidth / (options.inSampleSize * 2) >= SIZE
                        && options.outHeight / (options.inSampleSize * 2) >= SIZE) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                final Bitmap thumb = BitmapFactory.decodeFile(path, options);
                // An unreadable file caches nothing and leaves the view blank.
                if (thumb == null) {
                    return;
                }
                cache.put(path, thumb);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the view still tagged with this path is set.
                        if (path.equals(view.getTag())) {
                            view.setImageBitmap(thumb);
                        }
                    }
                });
            }
        });
    }

    public void dump() {
        cache.evictAll();
    }
}
