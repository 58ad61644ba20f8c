/*
 * Wraps one main-looper Handler in a lazily created singleton, so any thread can post work to the
 * UI thread. The send methods fill a pooled Message with what, obj and optional arg1/arg2.
 * handleMessage passes each message to the one listener set through setOnHandlerMessageListener.
 * delayHandler posts a runnable instead and does not use that listener.
 */
package com.lib.vinson.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 *类说明：消息封装
 */


public class HandlerUtil {

    private static HandlerUtil instance;
    private Handler mHandler;
    private onHandleMsgListener mHml = null;
    private onDelayHandlerListener mDhl=null;
    // The handler is made with the instance, on the main looper, so every method can post at once.
    private HandlerUtil() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages that arrive while no listener is set are dropped.
                if (mHml != null) {
                    mHml.onHandlerMessage(msg, msg.what);
                }
            }
        };
    }

    public static HandlerUtil getInstance() {
        if (instance == null) {
            instance = new HandlerUtil();
        }
        return instance;
    }

    // 延时处理
    public final void delayHandler(long delay, onDelayHandlerListener kl) {
        // Only one delay listener is held, but each pending runnable calls the listener passed
        // with its own call.
        mDhl = kl;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                kl.onDelayHandle();
            }
        }, delay);
    }

    // 设置Handler监听器
    public final void setOnHandlerMessageListener(onHandleMsgListener kl) {
        // Setting a listener replaces the previous one, so only the latest listener receives
        // messages, including ones already queued.
        mHml = kl;
    }

    // 发送消息，无限制参数属性
    public final void sendMessage(Object data, int msgID) {
        // obtainMessage takes a Message from the pool with its target already set to this handler.
        Message msg = mHandler.obtainMessage();
        msg.what = msgID;
        msg.obj = data;
        mHandler.sendMessage(msg);
    }

    // 发送消息，第二个参数属性是整型
    public final void sendMessage(Object data, int msgID, int param) {
        Message msg = mHandler.obtainMessage();
        msg.what = msgID;
        msg.obj = data;
        msg.arg1 = param;
        mHandler.sendMessage(msg);
    }

    // 发送消息，第三个参数属性是整型
    public final void sendMessage(Object data, int msgID, int param1, int param2) {
        Message msg = mHandler.obtainMessage();
        msg.what = msgID;
        msg.obj = data;
        msg.arg1 = param1;
        msg.arg2 = param2;
        mHandler.sendMessage(msg);
    }

    // 发送消息，无任何属性
    public final void sendEmptyMessage(int msgID) {
        Message msg = mHandler.obtainMessage();
        msg.what = msgID;
        mHandler.sendMessage(msg);
    }

    public interface onHandleMsgListener {
         void onHandlerMessage(Message msg, int action);
    }
    public interface onDelayHandlerListener {
        void onDelayHandle();
    }
}
