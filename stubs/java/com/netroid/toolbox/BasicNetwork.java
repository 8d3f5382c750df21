// Stand-in for the outside netroid HTTP library, written for this project from its callers.
package com.netroid.toolbox;

import com.netroid.DefaultRetryPolicy;
import com.netroid.NetroidError;
import com.netroid.Network;
import com.netroid.Request;
import com.netroid.cache.DiskCache;
import com.netroid.stack.HttpStack;

import java.io.IOException;

/**
 * Serves a GET that has a cache expiry time from the disk cache while it is fresh (unless forced),
 * else asks the stack, retrying IOExceptions as the retry policy allows; answers are read in charset.
 */
public class BasicNetwork implements Network {

    private final HttpStack mStack;
    private final String mCharset;

    public BasicNetwork(HttpStack stack, String charset) {
        mStack = stack;
        mCharset = charset;
    }

    @Override
    public <T> T performRequest(Request<T> request, DiskCache cache) throws NetroidError {
        boolean cacheable = cache != null && request.getMethod() == Request.Method.GET
                && request.getCacheExpireTime() > 0;
        byte[] cached = cacheable && !request.isForceUpdate() ? cache.get(request.getUrl()) : null;
        byte[] data = cached != null ? cached : fetch(request);
        T result;
        try {
            result = request.parse(data, mCharset);
        } catch (Exception e) {
            throw e instanceof NetroidError ? (NetroidError) e : new NetroidError(e);
        }
        if (cacheable && cached == null) {
            cache.put(request.getUrl(), data, System.currentTimeMillis() + request.getCacheExpireTime());
        }
        return result;
    }

    private byte[] fetch(Request<?> request) throws NetroidError {
        DefaultRetryPolicy policy = request.getRetryPolicy();
        float timeoutMs = policy.getTimeoutMs();
        for (int attempt = 0; ; attempt++) {
            try {
                return mStack.performRequest(request, (int) timeoutMs);
            } catch (IOException e) {
                if (attempt >= policy.getMaxRetries() || request.isCanceled()) {
                    throw new NetroidError(e);
                }
                timeoutMs *= policy.getBackoffMultiplier();
            }
        }
    }
}
