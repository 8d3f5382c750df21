package com.norrevo.carsourcecompile.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.alneto.BugCollect;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

/**
 * The application: holds the shared preferences, the folder for the app's own files and the open
 * activities.
 */
public class CarSourceApplication extends Application {

    /** Folder for pictures taken or scaled by the app. */
    public static String APPLICATION_PATH;

    /** Activities that are alive, in the order they were created. */
    public static List<Activity> activityContainer = new ArrayList<Activity>();

    private static CarSourceApplication application;

    private SharedPreferences share;

    public static CarSourceApplication getApplication() {
        return application;
    }

    public SharedPreferences getShare() {
        return share;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        share = getSharedPreferences("carsource", MODE_PRIVATE);
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        APPLICATION_PATH = dir.getAbsolutePath();
        ShareSDK.initSDK(this);
        JPushInterface.init(this);
        BugCollect.start(this);
    }
}
