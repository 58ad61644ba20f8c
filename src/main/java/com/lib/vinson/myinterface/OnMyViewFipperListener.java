/*
 * Listener with four callbacks, one each for the start and the end of the in animation and of the
 * out animation.
 */
package com.lib.vinson.myinterface;

import android.view.animation.Animation;

public interface OnMyViewFipperListener {

    /**
     * 进入动画开始
     *
     * @param animation Animation
     */
    void onInAnimationStart(Animation animation);

    void onOutAnimationEnd(Animation animation);

    void onInAnimationEnd(Animation animation);

    void onOutAnimationStart(Animation animation);

}
