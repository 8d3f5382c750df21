// Stand-in for the outside netroid HTTP library, written for this project from its callers.
package com.netroid;

/** A failed request: a transport error, an HTTP error status or an answer that cannot be parsed. */
public class NetroidError extends Exception {

    public NetroidError(String message) {
        super(message);
    }

    public NetroidError(Throwable cause) {
        super(cause);
    }
}
