// Stand-in for the outside netroid HTTP library, written for this project from its callers.
package com.netroid;

import com.netroid.cache.DiskCache;

/** Performs one request on the calling (worker) thread and returns its parsed answer. */
public interface Network {

    <T> T performRequest(Request<T> request, DiskCache cache) throws NetroidError;
}
