package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.editor;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;

// TODO(D): stub to compile
public class EffectThumbImageUtility {
    public static int[] overlayResThumb = {R.drawable.effect_1};
    public static int[] textureResThumb = {R.drawable.effect_2};
    public static int[] filter1ResThumb = {R.drawable.effect_3};
    public static int[] filter2ResThumb = {R.drawable.effect_4};
    public static int[] filter3ResThumb = {R.drawable.effect_5};
}
