package com.lib.vinson.util;

import android.graphics.Bitmap;

public class BitmapUtil {

    /**
     * A copy of src scaled to width, keeping its aspect ratio; filter as in
     * Bitmap.createScaledBitmap. src is left as it is.
     */
    public static Bitmap zoomBitmapByWidth(Bitmap src, int width, boolean filter) {
        // The multiply is done in long so large sizes do not overflow int. For example, 3000x2000
        // scaled to width 600 gives 2000*600/3000 = 400, rounded down. src must have a non-zero
        // width.
        int height = (int) ((long) src.getHeight() * width / src.getWidth());
        return Bitmap.createScaledBitmap(src, width, height, filter);
    }
}
