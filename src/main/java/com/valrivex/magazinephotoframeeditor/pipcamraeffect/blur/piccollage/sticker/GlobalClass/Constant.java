package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.GlobalClass;

import android.content.Context;

// TODO(E): stub to compile
public class Constant {
    public static boolean maincollageactivity = true;
    public static void loadStaticSticker(Context context) { }
    public static void loadStaticBackground(Context context) { }
}
