/*
 * Lets the user position a picture inside the view: one finger pans it and two fingers pinch-zoom
 * it around their focus point. Whenever a picture of a new size is set, or the view's width
 * changes, the picture is scaled to cover the view and centred. Every change goes through the
 * static matrix, which all TouchImageViews share, so each touch first copies its own view's image
 * matrix into it.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture the user drags with one finger and pinch-zooms with two. A picture
 * of a new size first fills the view, centred.
 */
public class TouchImageView extends AppCompatImageView {

    /** The pan and zoom of the picture the user moves, in view pixels. */
    public static Matrix matrix = new Matrix();

    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    /**
     * The last placed picture size and view width; -1 means nothing is placed yet, so the first
     * picture is always placed.
     */
    private int placedWidth = -1, placedHeight = -1, placedViewWidth = -1;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so applying it with
                // postScale each time builds up the total zoom.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * Puts the pan and zoom back after the picture was swapped for one of the same size, with the
     * given view matrix on top.
     */
    public void setimageMatrix(Matrix viewMatrix) {
        // A copy, so the view matrix is applied on top without changing the pan and zoom kept in
        // the shared matrix.
        Matrix m = new Matrix(matrix);
        m.postConcat(viewMatrix);
        setImageMatrix(m);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // place() skips the work when the picture size and view width match the last placement, so
        // the user's pan and zoom survive a same-size swap.
        place();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    private void place() {
        Drawable d = getDrawable();
        // getWidth() is 0 before layout, and onSizeChanged calls place() again once the view has a
        // size. Only picture size and view width are compared, so a change of height alone keeps
        // the current placement.
        if (d == null || getWidth() == 0
                || (d.getIntrinsicWidth() == placedWidth && d.getIntrinsicHeight() == placedHeight && getWidth() == placedViewWidth)) {
            return;
        }
        placedWidth = d.getIntrinsicWidth();
        placedHeight = d.getIntrinsicHeight();
        placedViewWidth = getWidth();
        // Cover scale example: a 2000x1000 picture in a 1080x1080 view takes max(0.54, 1.08) =
        // 1.08, becomes 2160x1080 and is moved left by 540 to centre it.
        float scale = Math.max(getWidth() / (float) placedWidth, getHeight() / (float) placedHeight);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - placedWidth * scale) / 2, (getHeight() - placedHeight * scale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees the event first, so isInProgress below already reflects it.
        scaleDetector.onTouchEvent(event);
        int last = event.getPointerCount() - 1;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the touched view's pan and zoom, not another TouchImageView's
                matrix.set(getImageMatrix());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted pointer is still listed in this event, so the other of the first two
                // is tracked; the pan continues from the finger that remains and the picture does
                // not jump.
                last = event.getActionIndex() == 0 ? 1 : 0;
                break;
            default:
                break;
        }
        // Remembers the tracked finger's spot; the next ACTION_MOVE pans by its distance from
        // here.
        lastX = event.getX(last);
        lastY = event.getY(last);
        return true;
    }
}
