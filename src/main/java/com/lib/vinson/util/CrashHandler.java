/*
 * Handles uncaught exceptions by scheduling the recorded activity to start again one second later,
 * then killing the process. Before any crash reaches uncaughtException, init must store a context
 * and setActivity must record the package and class to launch.
 */
package com.lib.vinson.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 *类说明：程序崩溃后自动重启应用
 */

@SuppressWarnings("all")
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private String packageName;
    private String className;
    private PendingIntent restartIntent;//重启

    private CrashHandler() {
    }

    private static CrashHandler INSTANCE;

    public static synchronized CrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CrashHandler();
        }
        return INSTANCE;
    }

    public void setActivity(Context context) {
        packageName = context.getPackageName();
        // The class name comes from the context passed in, so passing an activity makes that
        // activity the restart target.
        className = context.getClass().getName();
    }

    private Context appContext;

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        System.out.println("程序挂掉了 ");
        Log.e("uncaughtException", "程序挂掉了 ");
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        int REQUEST_CODE_RESTART_APP = 0;
        // FLAG_ONE_SHOT lets the pending intent be used only once.
        restartIntent = PendingIntent.getActivity(appContext,
                REQUEST_CODE_RESTART_APP, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        int TIME = 1000;
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + TIME, restartIntent); // 1秒钟后重启应用
        // The process is killed only after the alarm is set, so the system launches the restart.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void init(Context appContext) {
        this.appContext = appContext;
    }
}
