package com.zentarel;

import android.content.Context;

import com.netroid.RequestQueue;
import com.netroid.cache.BitmapImageCache;
import com.netroid.image.NetworkImageView;

/**
 * Shows pictures in NetworkImageViews for NetWorking.img: http(s) addresses are downloaded through
 * the shared queue and kept in the bitmap cache; "drawable://<id>", "sdcard://<path>" and file paths
 * are shown from resources and files. The context is not kept, so no activity is held.
 */
public class CyImageLoader {

    private final RequestQueue mQueue;
    private final BitmapImageCache mImageCache;

    public CyImageLoader(RequestQueue queue, BitmapImageCache imageCache, Context context) {
        mQueue = queue;
        mImageCache = imageCache;
    }

    public void display(String url, NetworkImageView view) {
        display(url, view, null);
    }

    /**
     * picObServer, if not null, is told on the main thread once the picture is shown or has failed.
     */
    public void display(String url, NetworkImageView view, NetworkImageView.PicObServer picObServer) {
        view.load(url, mQueue, mImageCache, picObServer);
    }
}
