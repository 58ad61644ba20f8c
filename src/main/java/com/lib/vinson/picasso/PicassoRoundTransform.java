/*
 * A Picasso transformation that clips a bitmap to a rounded rectangle whose corner radii scale
 * with the image size. It draws the rounded shape first, then paints the source on top of it, so
 * only the pixels inside the shape are kept.
 */
package com.lib.vinson.picasso;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

public class PicassoRoundTransform implements Transformation {

    /**
     * Divisor for the corner radii and never zero, since x / round would throw
     * ArithmeticException.
     */
    private int round;
    public PicassoRoundTransform(int round) {
        this.round = round;
    }

    @Override
    public Bitmap transform(Bitmap source) {

        int x = source.getWidth();
        int y = source.getHeight();
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        RectF rectF =new RectF(new Rect(0, 0, x, y));
        // Integer radii: a 200x100 image with round 10 gets radii of 20 and 10.
        canvas.drawRoundRect(rectF, x / round, y / round, paint);
        paint = new Paint();
        // SRC_ATOP draws the source only where the rounded shape already has pixels, cutting off
        // the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, 0, 0, paint);
        // Picasso requires the input to be recycled when a transformation returns a new bitmap.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // This key includes the round value, so Picasso can tell results with
        // different radii apart in its cache.
        return "roundcorner" + round;
    }

}
