package com.lib.vinson.myinterface;

/**
 * The old X value is not passed: l is the new X, and t and oldt are the new and old Y.
 */
public interface OnScrollViewListener {
    /**
     * 监听滚动距离
     *
     * @param t    new Y距离
     * @param oldt old Y距离
     */
    void onScrollChanged(int l, int t, int oldt);
}
