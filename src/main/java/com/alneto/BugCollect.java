/*
 * Static entry point for crash reporting and mail logging. start builds the shared
 * CrashEmailReport, and addActivityTrack forwards lifecycle states to it, so start has to run
 * first. sendUrlMail gathers text lines into one shared buffer and sends them as a single mail
 * once calls stop arriving for mTimeNum milliseconds. sendEmailAttachment sends one log file right
 * away on the caller's thread.
 */
package com.alneto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class BugCollect {

    /**
     * Null until start runs; addActivityTrack dereferences it directly.
     */
    private static CrashEmailReport crashEmailReport;

    private static TimerTask mTimerTask;
    private static Timer mTimer;
    private static StringBuilder mContentAppend = new StringBuilder();

    /**
     * Quiet period in milliseconds before a batched mail is sent; it starts at 0.
     */
    public static int mTimeNum;

    public static void start(Context context) {
        crashEmailReport = new CrashEmailReport(context);
        crashEmailReport.setReceiver("crash-reports@mail.example");
    }

    public static void collectUserName(String userEmail, Context context) {
        // Saves the address in private preferences named after the package, under the key
        // "username"; commit writes synchronously.
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putString("username", userEmail).commit();
    }

    /**
     * 收集用户页面轨迹
     */
    public static void addActivityTrack(Context context, int activityState) {
        crashEmailReport.addActivityTrack(context, activityState);
    }


    /**
     * 拼接多条信息后发邮件
     */
    public static void sendUrlMail(final String toUserEmailAdress, final String title, String content) {

        // The buffer is also read and trimmed on timer threads, so every access locks on it.
        synchronized (mContentAppend) {
            mContentAppend.append(content + "\n");
        }

        // Canceling the previous timer drops its pending send, so a burst of calls spaced closer
        // than mTimeNum yields one mail that carries all their lines.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                final String body;
                // Snapshot the text under the lock so that sending runs without holding it.
                synchronized (mContentAppend) {
                    body = mContentAppend.toString();
                }
                LogMail sender = new LogMail();
                sender.setUser("crash-reports@mail.example")
                        .setPass("YOUR_SMTP_PASSWORD")
                        .setFrom("crash-reports@mail.example")
                        .setTo(toUserEmailAdress)
                        .setHost("smtp.exmail.qq.com")
                        .setPort("465")
                        .setSubject(title)
                        .setBody(body);
                sender.init();
                try {
                    sender.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Send failures are only printed, and the buffer is trimmed below whether or not
                // sending worked.
                Log.e("bugCollect", "mContentAppend =   " + body);
                synchronized (mContentAppend) {
                    // Removes only the snapshot's length, so lines appended while the mail was
                    // going out remain for the next send.
                    mContentAppend.delete(0, Math.min(body.length(), mContentAppend.length()));
                }


            }
        };
        // Timer.schedule throws IllegalArgumentException if mTimeNum is negative.
        mTimer.schedule(mTimerTask, mTimeNum);
    }

    public static void sendEmailAttachment(String toUserEmailAddress, String logFilePath, String logFileName ) {
        try {
            LogMail sender = new LogMail();
            sender.setUser("crash-reports@mail.example").setPass("YOUR_SMTP_PASSWORD")
                    .setFrom("crash-reports@mail.example")
                    .setTo(toUserEmailAddress)
                    .setHost("smtp.exmail.qq.com")
                    .setPort("465").setSubject("LOG")
                    .setBody("日志抓取");
            sender.init();
            sender.addAttachment(logFilePath, logFileName);
            // Blocks until the mail is sent; any failure is printed and not rethrown.
            sender.send();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
