package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

// TODO(C): stub to compile
public class TouchImageView extends AppCompatImageView {
    public static Matrix matrix = new Matrix();
    public TouchImageView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setimageMatrix(Matrix m) { }
}
