/*
 * Single callback that receives the clicked view of a notification window.
 */
package com.lib.vinson.myinterface;

import android.view.View;

public interface OnNotifyTickerClick {

    /**
     * 点击了notify窗口
     */
    void onItemClick(View view);
}
