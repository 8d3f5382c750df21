// Stand-in for the outside netroid HTTP library, written for this project from its callers.
package com.netroid;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** One HTTP request: method, URL, headers, body, retry and cache settings, and how to parse the answer. */
public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int mMethod;
    private final String mUrl;
    final Listener<T> mListener;
    private final Map<String, String> mHeaders = new HashMap<>();
    private DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(10000, 1, 1f);
    private long mCacheExpireMs;
    private boolean mForceUpdate;
    private Object mTag;
    private volatile boolean mCanceled;

    protected Request(int method, String url, Listener<T> listener) {
        mMethod = method;
        mUrl = url;
        mListener = listener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /** A GET answer is kept in the disk cache for this long and served from there meanwhile. */
    public void setCacheExpireTime(TimeUnit unit, long amount) {
        mCacheExpireMs = unit.toMillis(amount);
    }

    public long getCacheExpireTime() {
        return mCacheExpireMs;
    }

    /** True: always ask the network, never a cached answer. */
    public void setForceUpdate(boolean forceUpdate) {
        mForceUpdate = forceUpdate;
    }

    public boolean isForceUpdate() {
        return mForceUpdate;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /** The request body, or null for none. */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return null;
    }

    /** Turns the answer's bytes into the result; runs on the worker thread. */
    public abstract T parse(byte[] data, String charset) throws Exception;
}
