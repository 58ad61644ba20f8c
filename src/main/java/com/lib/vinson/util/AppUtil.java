package com.lib.vinson.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * The app's versionName, or "" if it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // versionName can itself be null when the app declares none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
