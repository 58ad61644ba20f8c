package com.lib.vinson.util;

import android.content.Context;

public class ToastUtil {

    /**
     * Shows msg as a short toast.
     */
    public static void Toast(Context context, String msg) {
        // Needs a thread with a Looper, normally the main thread.
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }
}
