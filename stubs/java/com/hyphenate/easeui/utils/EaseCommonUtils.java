// Stand-in for the IM SDK's chat UI library, which can't be had here: message digests and a
// small picture loader for avatars and image messages.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EaseCommonUtils {

    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int MAX_SIDE = 480;

    /** A one-line summary of a message for conversation lists. */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message == null) {
            return "";
        }
        // The context is unused, and an image gets fixed text. In the library, the digest for each
        // message type is read from the app's string resources through the context.
        if (message.getType() == EMMessage.Type.IMAGE) {
            return "[图片]";
        }
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    /** Shows a picture from an http(s) URL or a file path; the default shows until it is loaded. */
    public static void showImage(final ImageView view, final String path, int defaultRes) {
        if (view == null) {
            return;
        }
        view.setTag(path);
        Bitmap cached = TextUtils.isEmpty(path) ? null : CACHE.get(path);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageResource(defaultRes);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path);
                if (bitmap == null) {
                    return;
                }
                CACHE.put(path, bitmap);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            try (InputStream in = new URL(path).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIDE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
