package com.alneto;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 崩溃邮件: keeps the track of the activities (their lifecycle states), and on an uncaught
 * exception writes the crash (user, time, track, stack trace, network type) to a file, mails it to
 * the receiver through LogMail, then hands the exception on to the handler that was there before.
 */
public class CrashEmailReport implements Thread.UncaughtExceptionHandler, CrashListener {

    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;
    private final List<ActivityInfo> mActivityTrack = Collections.synchronizedList(new ArrayList<ActivityInfo>());
    private String mReceiver;

    public CrashEmailReport(Context context) {
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Started again in the same process, the new report takes the place of the old one.
        mDefaultHandler = handler instanceof CrashEmailReport ? ((CrashEmailReport) handler).mDefaultHandler : handler;
        Thread.setDefaultUncaughtExceptionHandler(this);
        ((Application) mContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivityTrack(activity, RecordActivityTrack.ON_CREATE_STATE);
            }

            public void onActivityStarted(Activity activity) {
                addActivityTrack(activity, RecordActivityTrack.ON_START_STATE);
            }

            public void onActivityResumed(Activity activity) {
                addActivityTrack(activity, RecordActivityTrack.ON_RESUME_STATE);
            }

            public void onActivityPaused(Activity activity) {
                addActivityTrack(activity, RecordActivityTrack.ON_PAUSE_STATE);
            }

            public void onActivityStopped(Activity activity) {
                addActivityTrack(activity, RecordActivityTrack.ON_STOP_STATE);
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
                addActivityTrack(activity, RecordActivityTrack.ON_DESTROY_STATE);
            }
        });
    }

    public void setReceiver(String receiver) {
        mReceiver = receiver;
    }

    public void addActivityTrack(Context context, int activityState) {
        mActivityTrack.add(new ActivityInfo(context.getClass().getName(), activityState));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        String user = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE).getString("username", "");
        String crash = BugCollect_LogEntity.createLogEntity(user, mActivityTrack.toString(), trace.toString(),
                NetTypeUtil.getNetWorkType(mContext));
        File file = new File(mContext.getFilesDir(), "crash-" + System.currentTimeMillis() + ".txt");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(crash.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            afterSaveCrash(file);
        } catch (IOException e) {
            afterSaveCrash(crash);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /** Mails the file, on a thread of its own (the main thread may not use the network), and waits for it. */
    @Override
    public void afterSaveCrash(final File file) {
        Thread mail = new Thread() {
            @Override
            public void run() {
                BugCollect.sendEmailAttachment(mReceiver, file.getAbsolutePath(), file.getName());
            }
        };
        mail.start();
        try {
            mail.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /** The crash could not be written down: its text goes out as the body of a mail. */
    @Override
    public void afterSaveCrash(String result) {
        BugCollect.sendUrlMail(mReceiver, "CRASH", result);
    }
}
