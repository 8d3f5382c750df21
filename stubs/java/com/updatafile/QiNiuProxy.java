// Stand-in for the cloud-upload SDK, which can't be had here. "Uploading" copies the file on a
// background thread into the app's own storage (filesDir/uploads/) and answers on the main thread
// with "file://" + the copy's absolute path, which the image loader can show. A failed copy is
// tried again as the retry policy says.
package com.updatafile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

public class QiNiuProxy {

    private final Context context;
    private final String path;
    private final Handler main = new Handler(Looper.getMainLooper());

    public QiNiuProxy(Context context, String path) {
        this.context = context.getApplicationContext();
        this.path = path;
    }

    /** Uploads the file under a new key that keeps the file's own extension. */
    public void UpLoad(UploadFileShowPolicy show, UploadFileRetryPolicy retry) {
        String name = path == null ? "" : new File(path).getName();
        int dot = name.lastIndexOf('.');
        UpLoadVarious(show, retry, dot > 0 ? name.substring(dot + 1) : "");
    }

    /** Uploads the file under a new key ending in the given extension (e.g. "amr"). */
    public void UpLoadVarious(final UploadFileShowPolicy show, final UploadFileRetryPolicy retry, String suffix) {
        final String key = UUID.randomUUID().toString() + (suffix.length() > 0 ? "." + suffix : "");
        final File target = new File(new File(context.getFilesDir(), "uploads"), key);
        final String url = "file://" + target.getAbsolutePath();
        main.post(new Runnable() {
            @Override
            public void run() {
                show.start(key, path);
            }
        });
        new Thread() {
            @Override
            public void run() {
                for (int attempt = 1; ; attempt++) {
                    String error = copy(target);
                    if (error == null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                show.show(1f, key, url);
                                show.ok(key, url);
                            }
                        });
                        return;
                    }
                    final int count = attempt;
                    final String message = error;
                    final boolean again = attempt <= retry.retryCount();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            show.cancel(count, key, path, message);
                            if (again) retry.retryNumber(count, key);
                        }
                    });
                    if (!again) return;
                    try {
                        Thread.sleep(retry.retryDelay());
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }.start();
    }

    /** Copies the source file to target; returns null on success or the error text. */
    private String copy(File target) {
        if (path == null) return "no file";
        target.getParentFile().mkdirs();
        try {
            Files.copy(new File(path).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return null;
        } catch (IOException e) {
            return e.toString();
        }
    }
}
