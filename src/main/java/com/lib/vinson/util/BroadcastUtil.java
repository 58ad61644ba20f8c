package com.lib.vinson.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * <p>description : 广播工具类</p>
 */


public class BroadcastUtil {

    /**
     * 发送广播
     *
     * @param context
     * @param action
     */
    public static void sendBroadcast(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    /**
     * 发送广播(携带参数)
     *
     * @param context
     * @param action
     * @param i       可以传键值对
     */
    public static void sendBroadcast(Context context, String action, Intent i) {
        // The caller's Intent is changed in place: its action is overwritten and its extras are
        // kept.
        Intent intent = i;
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    /**
     * 注册广播(接受参数)
     *
     * @param context
     * @param action
     * @param mReceiver
     */
    public static void registerReceiver(Context context, String action, BroadcastReceiver mReceiver) {
        // The filter matches just this one action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        context.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 解除注册广播
     *
     * @param context
     * @param mReceiver
     */
    public static void unRegisterReceiver(Context context, BroadcastReceiver mReceiver) {
        // Must receive the same receiver instance that was registered with this context.
        context.unregisterReceiver(mReceiver);
    }
}
