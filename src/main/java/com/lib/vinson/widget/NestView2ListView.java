package com.lib.vinson.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures all its rows, so it can sit inside a scrolling parent.
 */
public class NestView2ListView extends ListView {

    public NestView2ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height makes the list measure every row; the top two bits of a
        // MeasureSpec hold the mode, hence the shift.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The list reports the height of all its rows, so the parent does the scrolling. Every
        // row's view is obtained and measured on each pass.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
