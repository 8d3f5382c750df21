// Stand-in for the IM SDK, which can't be had here: the callback of an IM operation.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
