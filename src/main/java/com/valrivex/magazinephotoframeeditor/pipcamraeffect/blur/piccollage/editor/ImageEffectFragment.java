package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.editor;

import android.content.Context;
import android.graphics.Bitmap;

// TODO(D): stub to compile
public class ImageEffectFragment {
    public static Bitmap setFilterImagecollage(Context context, int position, Bitmap src, boolean effect4, boolean effect5, boolean flag) { return src; }
    public static Bitmap filterMultiplyImagecollage(Bitmap src, int position, boolean flag, Context context) { return src; }
    public static Bitmap getOverlayBitmap(Bitmap src, int position, Context context) { return src; }
    public static Bitmap applyOverlay11Imagecollage(Bitmap overlay, Bitmap src, boolean screenMode) { return src; }
    public static boolean isOverlayScreenMode(int position) { return false; }
}
