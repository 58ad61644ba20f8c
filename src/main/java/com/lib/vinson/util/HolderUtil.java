package com.lib.vinson.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class HolderUtil {

    /**
     * The root of the layout given to setContentView, so getChildAt(0) is the first view of that
     * layout.
     */
    public static ViewGroup getRootLayout(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // getChildAt gives null if setContentView has not been called yet.
        return (ViewGroup) content.getChildAt(0);
    }

    /**
     * Sets the view's width to ratio of one cell of a three-column grid spanning the screen; the
     * height follows the picture when adjustViewBounds is on.
     */
    public static void setHolderZoom(View view, float ratio) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The division is done in int before the ratio is applied. On a 1080-pixel screen with
        // ratio 0.9, 1080 / 3 = 360 and 360 * 0.9 gives 324; a 1081-pixel screen also gives 360.
        lp.width = (int) (view.getResources().getDisplayMetrics().widthPixels / 3 * ratio);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(lp);
    }

    /**
     * Whether the touch lies outside the view's rectangle on screen.
     */
    public static boolean isClickOutsideArea(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Points on the edges count as inside. Raw coordinates are screen-based, like
        // getLocationOnScreen, so scrolling and parents need no correction.
        return x < location[0] || x > location[0] + view.getWidth()
                || y < location[1] || y > location[1] + view.getHeight();
    }
}
