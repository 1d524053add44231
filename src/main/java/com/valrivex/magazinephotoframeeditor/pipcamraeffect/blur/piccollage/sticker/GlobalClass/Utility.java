package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.GlobalClass;

import android.content.Context;
import android.graphics.Bitmap;

// TODO(C): stub to compile
public class Utility {
    public static int maxSizeForDimension(Context context, int count, float upperSize) { return (int) upperSize; }
    public static Bitmap getScaledBitmapFromId(String path, Context context, long id, int orientation, int maxSize, boolean isScrapBook) { return null; }
    public static Bitmap decodeFile(String path, int maxSize, boolean isScrapBook) { return null; }
}
