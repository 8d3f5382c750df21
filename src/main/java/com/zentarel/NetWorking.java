/*
 * Process-wide HTTP helper on the netroid library. The first getInstance call builds a disk cache,
 * a started RequestQueue and an image loader, and every later call reuses them. The get and post
 * overloads fill in defaults for headers, caching and tag, then pass control to the full form,
 * which sets up a request and enqueues it. Headers added through globalHead are stored in mHead
 * and are sent by every overload that does not take its own header map. The cancel methods drop
 * queued requests by tag.
 */
package com.zentarel;

import android.content.Context;
import android.os.Build;

import com.netroid.DefaultRetryPolicy;
import com.netroid.Listener;
import com.netroid.Network;
import com.netroid.Request;
import com.netroid.RequestQueue;
import com.netroid.cache.BitmapImageCache;
import com.netroid.cache.DiskCache;
import com.netroid.image.NetworkImageView;
import com.netroid.request.JsonObjectRequest;
import com.netroid.request.NormalPostRequest;
import com.netroid.stack.HttpClientStack;
import com.netroid.stack.HttpStack;
import com.netroid.stack.HurlStack;
import com.netroid.toolbox.BasicNetwork;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NetWorking {

    /**
     * Passed as the first DefaultRetryPolicy argument, which in this Volley-style API is the
     * timeout in milliseconds (100 seconds).
     */
    private static final int RETRY_TIME = 100000;
    private static NetWorking netWorking;
    private DiskCache mDisCache;
    private RequestQueue mQueue;
    private CyImageLoader mCyImageLoader;
    /**
     * Shared default headers; the short get and post overloads send this map on each request.
     */
    private Map<String, String> mHead = new HashMap<>();

    private NetWorking(Context context) {
        initialize(context);
    }

    public static NetWorking getInstance(Context context) {
        // Only the first caller's Context is used; contexts given later are ignored once the
        // instance exists.
        if (netWorking == null) {
            netWorking = new NetWorking(context);
        }
        return netWorking;
    }

    private void initialize(Context context) {
        File cacheRoot = context.getExternalCacheDir();
        // Falls back to internal cache storage when external storage is unavailable and
        // getExternalCacheDir returns null.
        File diskCacheDir = new File(cacheRoot != null ? cacheRoot : context.getCacheDir(), "csyj_mobile");
        // 20 * 1024 * 1024 = 20,971,520 bytes for the disk cache; the image cache below gets the
        // same figure.
        int diskCacheSize = 20 * 1024 * 1024;
        int picdiskCacheSize = 20 * 1024 * 1024;
        mDisCache = new DiskCache(diskCacheDir, diskCacheSize);
        mQueue = newRequestQueue(mDisCache);
        mCyImageLoader = new CyImageLoader(mQueue, new BitmapImageCache(picdiskCacheSize), context);
    }
    public DiskCache getDisCache() {
        return mDisCache;
    }

    private RequestQueue newRequestQueue(DiskCache cache) {
        final int DEFAULT_POOL_SIZE = 30;
        String userAgent = "";

        HttpStack stack;
        // API level 9 and up uses the HttpURLConnection-based stack; older levels use the Apache
        // HttpClient stack. Both get an empty user agent.
        if (Build.VERSION.SDK_INT >= 9) {
            stack = new HurlStack(userAgent, null);
        } else {
            stack = new HttpClientStack(userAgent);
        }

        Network network = new BasicNetwork(stack, "UTF-8");
        RequestQueue queue = new RequestQueue(network, DEFAULT_POOL_SIZE, cache);
        // The queue is started here so its workers are already running when the first request is
        // added.
        queue.start();

        return queue;
    }

    public RequestQueue getQueue() {
        return mQueue;
    }

    public void globalHead(Map<String, String> head) {
        // Merges into the existing headers; a repeated key overwrites its earlier value.
        mHead.putAll(head);
    }

    public Request get(String url, Listener listener) {
        return get(url, listener, mHead, false, "cyhz_tag");
    }

    public Request get(String url, Listener listener, boolean cache) {
        return get(url, listener, mHead, cache, "cyhz_tag");
    }

    public Request get(String url, Listener listener, boolean cache, String tag) {
        return get(url, listener, mHead, cache, tag);
    }

    /**
     * Passing a header map other than mHead means the global headers are not sent with this
     * request.
     */
    public Request get(String url, Listener listener, Map<String, String> head, boolean cache, String tag) {
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null, listener);
        // One retry with backoff multiplier 1.0, so the retry waits as long as the first try.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(RETRY_TIME, 1, 1.0f));
        for (Map.Entry<String, String> entry : head.entrySet()) {
            jsonRequest.addHeader(entry.getKey(), entry.getValue());
        }
        // With cache true the stored response may be reused for one day; otherwise the request is
        // flagged to force a fresh fetch.
        if (cache) {
            jsonRequest.setCacheExpireTime(TimeUnit.DAYS, 1);
        } else {
            jsonRequest.setForceUpdate(true);
        }
        // The default tag "cyhz_tag" is what cancel() with no arguments removes.
        jsonRequest.setTag(tag);
        mQueue.add(jsonRequest);
        // Returned so the caller can keep the request and cancel it on its own.
        return jsonRequest;
    }

    public Request post(String url, Map<String, String> params, Listener listener) {
        return post(url, params, listener, mHead, false, "cyhz_tag");
    }

    public Request post(String url, Map<String, String> params, Listener listener, boolean cache) {
        return post(url, params, listener, mHead, cache, "cyhz_tag");
    }

    public Request post(String url, Map<String, String> params, Listener listener, boolean cache, String tag) {
        return post(url, params, listener, mHead, cache, tag);
    }

    /**
     * Mirrors the full get form, but sends params as the body of a NormalPostRequest; the retry,
     * cache and tag rules are the same.
     */
    public Request post(String url, Map<String, String> params, Listener listener, Map<String, String> head, boolean cache, String tag) {
        NormalPostRequest jsonRequest = new NormalPostRequest(url, params, listener);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(RETRY_TIME, 1, 1.0f));
        for (Map.Entry<String, String> entry : head.entrySet()) {
            jsonRequest.addHeader(entry.getKey(), entry.getValue());
        }
        if (cache) {
            jsonRequest.setCacheExpireTime(TimeUnit.DAYS, 1);
        } else {
            jsonRequest.setForceUpdate(true);
        }
        jsonRequest.setTag(tag);
        mQueue.add(jsonRequest);
        return jsonRequest;
    }

    public void img(String picUrl, NetworkImageView networkImageView) {
        // The loader shares this queue and has its own bitmap memory cache of 20 MiB.
        mCyImageLoader.display(picUrl, networkImageView);
    }

    public void img(String picUrl, NetworkImageView networkImageView, NetworkImageView.PicObServer picObServer) {
        // Same display path, plus an observer that the loader passes the image view to.
        mCyImageLoader.display(picUrl, networkImageView, picObServer);
    }

    /**
     * 根据tag取消网络请求
     */
    public void cancel() {
        // Cancels only requests made through the default-tag overloads; requests with custom tags
        // need cancel(tag).
        mQueue.cancelAll("cyhz_tag");
    }

    public void cancel(String tag) {
        mQueue.cancelAll(tag);
    }
}
