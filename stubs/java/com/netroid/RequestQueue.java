// Stand-in for the outside netroid HTTP library, written for this project from its callers.
package com.netroid;

import android.os.Handler;
import android.os.Looper;

import com.netroid.cache.DiskCache;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs requests on a pool of worker threads and delivers their callbacks on the main thread. */
public class RequestQueue {

    private final Network mNetwork;
    private final int mPoolSize;
    private final DiskCache mCache;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> mCurrent = Collections.newSetFromMap(new ConcurrentHashMap<Request<?>, Boolean>());
    private ExecutorService mExecutor;

    public RequestQueue(Network network, int poolSize, DiskCache cache) {
        mNetwork = network;
        mPoolSize = poolSize;
        mCache = cache;
    }

    public synchronized void start() {
        if (mExecutor == null) {
            mExecutor = Executors.newFixedThreadPool(mPoolSize, runnable -> {
                Thread thread = new Thread(runnable, "netroid");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    /**
     * Needs start() first, which makes the executor; the library holds requests added before
     * start.
     */
    public <T> Request<T> add(final Request<T> request) {
        mCurrent.add(request);
        mMainHandler.post(() -> {
            if (!request.isCanceled()) {
                request.mListener.onPreExecute();
            }
        });
        mExecutor.execute(() -> perform(request));
        return request;
    }

    /** Cancels every request not yet finished whose tag equals the given one. */
    public void cancelAll(Object tag) {
        for (Request<?> request : mCurrent) {
            // Matches tags with equals and skips a null tag; the library compares by identity and
            // throws on null.
            if (tag != null && tag.equals(request.getTag())) {
                request.cancel();
            }
        }
    }

    private <T> void perform(final Request<T> request) {
        T result = null;
        NetroidError error = null;
        try {
            if (!request.isCanceled()) {
                result = mNetwork.performRequest(request, mCache);
            }
        } catch (NetroidError e) {
            error = e;
        }
        final T answer = result;
        final NetroidError failure = error;
        mMainHandler.post(() -> {
            mCurrent.remove(request);
            if (!request.isCanceled()) {
                if (failure == null) {
                    request.mListener.onSuccess(answer);
                } else {
                    request.mListener.onError(failure);
                }
            }
            request.mListener.onFinish();
        });
    }
}
