// Stand-in for the outside netroid HTTP library, written for this project from its callers.
package com.netroid;

/**
 * Callbacks of one request, all delivered on the main thread: onPreExecute before the request,
 * then onSuccess or onError (skipped once the request is cancelled), then onFinish.
 */
public abstract class Listener<T> {

    public void onPreExecute() {
    }

    public abstract void onSuccess(T response);

    public void onError(NetroidError error) {
    }

    public void onFinish() {
    }
}
