/*
 * Single callback reporting which view changed and its new checked state.
 */
package com.lib.vinson.myinterface;

import android.view.View;

/**
 * 自定义的 Switch 按钮状态监听
 */
public interface OnSwitchBtnChangeListener {
    void onSwitchBtnChange(View view, boolean isChecked);
}
