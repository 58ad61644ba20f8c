package com.lib.vinson.myinterface;

/**
 * Same argument meaning as TextWatcher.onTextChanged: before characters from start were replaced
 * by count new ones.
 */
public interface IOnTextChangedListener {

    /**
     * @param s      TextView当前文本
     * @param start  被改动的起始位置（改动后的）
     * @param before 被改变的长度（改动前的）
     * @param count  新增的字符数
     */
    void OnTextChanged(CharSequence s, int start, int before, int count);
}
