package com.lib.vinson.myinterface;

import android.text.Editable;
import android.view.View;

/**
 * Empty defaults let a caller override only the text or focus events it needs. The methods mirror
 * TextWatcher and OnFocusChangeListener, with OnTextChanged spelled with a capital O.
 */
public abstract class OnIconEditClearListener {
    /**
     * 文本改变之前
     *
     * @param s     String
     * @param start int
     * @param count int
     * @param after int
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 文本改变时
     *
     * @param s      String
     * @param start  int
     * @param before int
     * @param count  int
     */
    public void OnTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 文本改变之后
     *
     * @param s Editable
     */
    public void afterTextChanged(Editable s) {
    }

    /**
     * 焦点改变
     *
     * @param v     View
     * @param hasFocus boolean
     */
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
