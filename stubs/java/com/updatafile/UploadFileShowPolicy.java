// Stand-in for the cloud-upload SDK's progress callback, which can't be had here. Calls come on
// the main thread: start(key, path), show(progress 0..1, key, url), ok(key, url), and
// cancel(attempt, key, path, error) after each failed attempt.
package com.updatafile;

public interface UploadFileShowPolicy {

    void start(String key, String path);

    void show(float progress, String key, String url);

    void ok(String key, String url);

    void cancel(int attempt, String key, String path, String error);
}
