/*
 * Draws one BaseData through its matrix and lets touches edit that matrix. onSizeChanged places it
 * once. onTouchEvent hit-tests the first finger against the content mapped back through the
 * inverted matrix. Each time the finger count changes, begin records the matrix and the finger
 * positions, and move rebuilds the matrix from that record on every move. The matrix lives in
 * BaseData, so the touch-up listener receives the final transform.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A sticker or a line of text laid over the photo, first centred: one finger drags it, two
 * fingers scale and rotate it, a long press removes it, and when the last finger lifts it reports
 * its BaseData. Touches beside it go on to the views below.
 */
public class DecorateView extends View {
    public interface OnDecorateViewTouchUp { void onTouchUp(BaseData data); }

    private final BaseData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector longPress;
    private OnDecorateViewTouchUp onTouchUp;
    /**
     * Set after the first placement, so later size changes keep the user's transform.
     */
    private boolean placed;
    /** The matrix and the first one or two fingers when the gesture (or its number of fingers) began. */
    private final Matrix start = new Matrix();
    /**
     * x and y of the first finger, then of the second, in view pixels; fingers says how many pairs
     * are valid, 0 to 2.
     */
    private final float[] down = new float[4];
    private int fingers;

    public DecorateView(Context context, BaseData data) {
        super(context);
        this.data = data;
        // drawBitmap uses the paint's alpha, so opaque black keeps a sticker fully opaque; text is
        // drawn in its chosen colour.
        paint.setColor(data.bitmap != null ? Color.BLACK : data.textColor);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, getResources().getDisplayMetrics()));
        longPress = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                ((ViewGroup) getParent()).removeView(DecorateView.this);
            }
        });
    }

    public void setOnDecorateViewTouchUp(OnDecorateViewTouchUp listener) {
        onTouchUp = listener;
    }

    /** What it shows, before its matrix. */
    private RectF content() {
        if (data.bitmap != null) {
            return new RectF(0, 0, data.bitmap.getWidth(), data.bitmap.getHeight());
        }
        // Text box: advance width by the height from ascent to descent, matching onDraw, which
        // puts the ascent line at 0.
        return new RectF(0, 0, paint.measureText(data.text), paint.descent() - paint.ascent());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (placed) {
            return;
        }
        // a sticker a third of the shorter side, text at its size unless wider than the view
        RectF c = content();
        // Example: a 500x250 sticker in a 1080x1920 view gets 1080 / 3 / 500 = 0.72, becomes
        // 360x180 and moves to 360, 870. Text 2000 px wide in that view gets 0.54.
        float scale = data.bitmap != null ? Math.min(w, h) / 3f / Math.max(c.width(), c.height()) : Math.min(1, w / c.width());
        data.matrix.setScale(scale, scale);
        data.matrix.postTranslate((w - c.width() * scale) / 2, (h - c.height() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(data.matrix);
        if (data.bitmap != null) {
            canvas.drawBitmap(data.bitmap, 0, 0, paint);
        } else {
            // A baseline at -ascent puts the top of the text at 0, the same box that content()
            // reports.
            canvas.drawText(data.text, 0, -paint.ascent(), paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] point = {event.getX(), event.getY()};
                Matrix inverse = new Matrix();
                // Maps the touch back into unscaled content coordinates, so the hit test works at
                // any rotation or scale.
                data.matrix.invert(inverse);
                inverse.mapPoints(point);
                if (!content().contains(point[0], point[1])) {
                    // Returning false on ACTION_DOWN gives up the whole gesture, so its later
                    // events go to the views underneath.
                    return false;
                }
                begin(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                begin(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Rebased on the fingers that remain, skipping the lifted one that this event
                // still lists, so the sticker stays still when a finger lifts.
                begin(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                move(event);
                break;
            case MotionEvent.ACTION_UP:
                if (onTouchUp != null) {
                    onTouchUp.onTouchUp(data);
                }
                break;
            default:
                break;
        }
        // Every accepted event reaches the long-press detector, so a drag beyond touch slop
        // cancels the removal.
        longPress.onTouchEvent(event);
        return true;
    }

    private void begin(MotionEvent event, int lifted) {
        start.set(data.matrix);
        fingers = 0;
        // Takes at most two pointers in index order; a third finger is ignored.
        for (int i = 0; i < event.getPointerCount() && fingers < 2; i++) {
            if (i != lifted) {
                down[fingers * 2] = event.getX(i);
                down[fingers * 2 + 1] = event.getY(i);
                fingers++;
            }
        }
    }

    /** The first finger keeps its spot on the sticker; a second one scales and turns it around the first. */
    private void move(MotionEvent event) {
        data.matrix.set(start);
        if (fingers == 2) {
            float dx0 = down[2] - down[0], dy0 = down[3] - down[1];
            float dx = event.getX(1) - event.getX(0), dy = event.getY(1) - event.getY(0);
            // Example: fingers moving from (100,100) and (200,100) to (100,100) and (100,300) give
            // scale 200 / 100 = 2 and a 90 degree turn around (100,100).
            float scale = (float) (Math.hypot(dx, dy) / Math.hypot(dx0, dy0));
            data.matrix.postScale(scale, scale, down[0], down[1]);
            data.matrix.postRotate((float) Math.toDegrees(Math.atan2(dy, dx) - Math.atan2(dy0, dx0)), down[0], down[1]);
        }
        // Applied last, so after the scale and turn the point under the first finger follows it
        // from its starting spot.
        data.matrix.postTranslate(event.getX(0) - down[0], event.getY(0) - down[1]);
        invalidate();
    }
}
