// Stand-in for the outside netroid HTTP library, written for this project from its callers.
package com.netroid;

/**
 * Timeout (connect and read) of the first attempt, how many more attempts follow an IOException,
 * and the factor each new attempt's timeout is multiplied by.
 */
public class DefaultRetryPolicy {

    private final int mTimeoutMs;
    private final int mMaxRetries;
    private final float mBackoffMultiplier;

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        mTimeoutMs = timeoutMs;
        mMaxRetries = maxRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    public int getTimeoutMs() {
        return mTimeoutMs;
    }

    public int getMaxRetries() {
        return mMaxRetries;
    }

    public float getBackoffMultiplier() {
        return mBackoffMultiplier;
    }
}
