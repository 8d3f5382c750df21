// Stand-in for the outside netroid HTTP library, written for this project from its callers.
package com.netroid.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Downloaded pictures in memory by URL, least recently used first out beyond maxBytes. */
public class BitmapImageCache extends LruCache<String, Bitmap> {

    public BitmapImageCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
