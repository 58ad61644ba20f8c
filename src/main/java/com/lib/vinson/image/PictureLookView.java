package com.lib.vinson.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zoomable picture: pinch or double tap to zoom, drag to move a zoomed picture. While it is not
 * zoomed, horizontal swipes are left to the parent (the ViewPager). Single and double taps go to
 * the listener from setOnDoubleTapListener first; a double tap zooms unless the listener returns
 * true.
 */
public class PictureLookView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    /**
     * Zoom relative to the fitted picture: 1 is fitted, and zoomBy keeps it between 1 and
     * MAX_SCALE.
     */
    private float scale = 1f;

    public PictureLookView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Without a listener the tap is not consumed.
                return doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null && doubleTapListener.onDoubleTap(e)) return true;
                // A zoomed picture returns to fit (at scale 3, factor 1/3 gives 1); a fitted one
                // doubles.
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Returning false while fitted leaves the drag unhandled, so a horizontal swipe
                // can go to the pager.
                if (scale <= 1f) return false;
                // distanceX and distanceY are the old position minus the new one, hence the
                // negation.
                matrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture starts fitted again; the next zoom takes the fitted matrix afresh.
        scale = 1f;
        setScaleType(ScaleType.FIT_CENTER);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) return;
        // The first zoom copies the FIT_CENTER matrix, so zooming starts from the fitted picture,
        // not its raw size.
        if (getScaleType() != ScaleType.MATRIX) {
            // start from the fitted picture
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // Clamped so scale stays in [1, MAX_SCALE]: at scale 3 a pinch factor of 2 becomes 4/3,
        // giving 4.
        factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
        scale *= factor;
        matrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * Keeps the picture covering the view where it is larger than it, centred where it is smaller.
     */
    private void applyMatrix() {
        // The picture's current bounds in view coordinates.
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0, dy = 0;
        if (rect.width() <= getWidth()) dx = (getWidth() - rect.width()) / 2 - rect.left;
        else if (rect.left > 0) dx = -rect.left;
        else if (rect.right < getWidth()) dx = getWidth() - rect.right;
        if (rect.height() <= getHeight()) dy = (getHeight() - rect.height()) / 2 - rect.top;
        else if (rect.top > 0) dy = -rect.top;
        else if (rect.bottom < getHeight()) dy = getHeight() - rect.bottom;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a drag can run in the same gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // a zoomed picture keeps the drag; otherwise the pager may take the swipe
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        // Returning true on ACTION_DOWN is what makes the later events of the gesture arrive here.
        return true;
    }
}
