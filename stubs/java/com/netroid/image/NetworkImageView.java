// Stand-in for the outside netroid HTTP library, written for this project from its callers.
package com.netroid.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netroid.Listener;
import com.netroid.NetroidError;
import com.netroid.Request;
import com.netroid.RequestQueue;
import com.netroid.cache.BitmapImageCache;

/**
 * An ImageView that shows a picture given by address: "http(s)://" (downloaded through the queue,
 * kept in the bitmap cache), "drawable://<resource id>", or a file as "sdcard://<path>",
 * "file://<path>" or a plain path. The default image shows until the picture is there; a picture
 * that cannot be had shows the error image, or else the default one.
 */
public class NetworkImageView extends ImageView {

    /** Told on the main thread once the picture asked for is shown (true) or has failed (false). */
    public interface PicObServer {
        void onPicLoaded(boolean success);
    }

    /** Pictures are scaled down by powers of two until their longer side is at most this. */
    private static final int MAX_SIDE = 1280;

    private int mDefaultImageResId;
    /** The address this view now waits for; an answer for another one is dropped. */
    private String mUrl;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows this image now, in place of any picture loaded or on its way. */
    public void setDefaultImageResId(int defaultImageResId) {
        mDefaultImageResId = defaultImageResId;
        mUrl = null;
        showResource(defaultImageResId);
    }

    /** Shows the picture at url; call on the main thread. observer may be null. */
    public void load(final String url, RequestQueue queue, final BitmapImageCache cache, final PicObServer observer) {
        mUrl = url;
        if (url == null || url.isEmpty()) {
            show(null, observer);
        } else if (url.startsWith("drawable://")) {
            try {
                setImageResource(Integer.parseInt(url.substring("drawable://".length())));
                notify(observer, true);
            } catch (RuntimeException e) {
                show(null, observer);
            }
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            Bitmap cached = cache.get(url);
            if (cached != null) {
                show(cached, observer);
                return;
            }
            showResource(mDefaultImageResId);
            queue.add(new ImageRequest(url, new Listener<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    cache.put(url, bitmap);
                    if (url.equals(mUrl)) {
                        show(bitmap, observer);
                    }
                }

                @Override
                public void onError(NetroidError error) {
                    if (url.equals(mUrl)) {
                        show(null, observer);
                    }
                }
            }));
        } else {
            String path = url.startsWith("sdcard://") ? url.substring("sdcard://".length())
                    : url.startsWith("file://") ? url.substring("file://".length()) : url;
            show(decode(path, null), observer);
        }
    }

    private void show(Bitmap bitmap, PicObServer observer) {
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            showResource(mDefaultImageResId);
        }
        notify(observer, bitmap != null);
    }

    private static void notify(PicObServer observer, boolean success) {
        if (observer != null) {
            observer.onPicLoaded(success);
        }
    }

    private void showResource(int resId) {
        if (resId != 0) {
            setImageResource(resId);
        } else {
            setImageDrawable(null);
        }
    }

    /** Decodes the file at path, or else data; null if neither holds a picture. */
    private static Bitmap decode(String path, byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, data, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        return decode(path, data, options);
    }

    private static Bitmap decode(String path, byte[] data, BitmapFactory.Options options) {
        return path != null ? BitmapFactory.decodeFile(path, options)
                : BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static class ImageRequest extends Request<Bitmap> {

        ImageRequest(String url, Listener<Bitmap> listener) {
            super(Method.GET, url, listener);
        }

        @Override
        public Bitmap parse(byte[] data, String charset) throws Exception {
            Bitmap bitmap = decode(null, data);
            if (bitmap == null) {
                throw new NetroidError("Not a picture: " + getUrl());
            }
            return bitmap;
        }
    }
}
