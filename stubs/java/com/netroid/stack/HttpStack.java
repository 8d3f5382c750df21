// Stand-in for the outside netroid HTTP library, written for this project from its callers.
package com.netroid.stack;

import com.netroid.NetroidError;
import com.netroid.Request;

import java.io.IOException;

/** One HTTP exchange: sends the request and returns the answer's body. */
public interface HttpStack {

    /**
     * @throws IOException on a transport failure (worth a retry)
     * @throws NetroidError on an answer whose status is not 2xx
     */
    byte[] performRequest(Request<?> request, int timeoutMs) throws IOException, NetroidError;
}
