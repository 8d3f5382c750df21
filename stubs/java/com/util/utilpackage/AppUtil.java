// Stand-in for an outside utility library that can't be had here: the app's version name from the
// package manager.
package com.util.utilpackage;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /** Returns the versionName of this app, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
