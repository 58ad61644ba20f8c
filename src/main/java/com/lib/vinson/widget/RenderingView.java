/*
 * Draws a bitmap with a left-to-right wipe. setImageBitmap stores the bitmap, requests a new
 * layout and restarts the reveal. onMeasure sizes the view to the bitmap plus padding. The
 * animator moves the shared progress field from 0 to 1 and invalidates on each frame. onDraw then
 * scales the bitmap to fit the content box, centres it, and clips it to that fraction of its drawn
 * width.
 */
package com.lib.vinson.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a bitmap fitted and centred, revealing it from left to right in about a second each time
 * the view is attached to a window (each time its dialog is shown) or gets a new bitmap.
 */
public class RenderingView extends View {
    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when onDraw scales it up or down.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();
    private Bitmap bitmap;
    /**
     * Starts at 1, so the whole bitmap shows until an animation sets a lower value.
     */
    private float progress = 1f;
    private ValueAnimator animator;

    public RenderingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        requestLayout();    // the measured size follows the bitmap
        startReveal();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startReveal();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer calls invalidate on a view that has left its window.
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    private void startReveal() {
        // Any running reveal is cancelled first, so two animators never write progress at the same
        // time.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no bitmap the wanted size is just the padding, so a wrap_content view with no
        // padding measures 0 by 0.
        int w = bitmap == null ? 0 : bitmap.getWidth();
        int h = bitmap == null ? 0 : bitmap.getHeight();
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller ratio keeps the aspect ratio and fits both sides. Example: a 200x100 content
        // box and a 40x30 bitmap give min(5, 3.33) = 3.33, so the bitmap is drawn 133x100,
        // starting 33 px from the left padding.
        float scale = Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
        float bw = bitmap.getWidth() * scale;
        float bh = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (w - bw) / 2;
        float top = getPaddingTop() + (h - bh) / 2;
        dst.set(left, top, left + bw, top + bh);
        // save and restore keep the reveal clip from affecting anything drawn after this view.
        canvas.save();
        // Only the left part, bw * progress wide, is drawn; at progress 0.5 half of the bitmap
        // shows.
        canvas.clipRect(left, top, left + bw * progress, top + bh);
        canvas.drawBitmap(bitmap, null, dst, paint);
        canvas.restore();
    }
}
