// Stand-in for the cloud-upload SDK's retry policy, which can't be had here: how many times a
// failed upload is tried again, and how many milliseconds apart.
package com.updatafile;

public interface UploadFileRetryPolicy {

    int retryCount();

    int retryDelay();

    void retryNumber(int number, String key);
}
