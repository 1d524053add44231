/*
 * Carries one sticker or one text line together with its transform; a null bitmap is what marks
 * the text case for DecorateView.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * What a DecorateView shows, a sticker's bitmap or a line of text in a colour, and where: matrix
 * maps the bitmap or text onto the view (its place, scale and rotation).
 */
public class BaseData {
    public Bitmap bitmap;
    public String text;
    public int textColor;
    /**
     * Final, so the object is never swapped; DecorateView edits it in place, and anyone holding
     * this BaseData sees the change.
     */
    public final Matrix matrix = new Matrix();

    public BaseData(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public BaseData(String text, int textColor) {
        this.text = text;
        this.textColor = textColor;
    }
}
