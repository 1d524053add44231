/*
 * Holds the thumbnail drawables for the five effect lists, one array per list, each seven entries
 * long. Index i above zero pairs with entry i - 1 of ImageEffectFragment's OVERLAYS, TEXTURES or
 * FILTERS sets 1 to 3, which is why every array starts with the shared effect_none image.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.editor;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;

/**
 * The thumbnails of the filter tab's variant lists, in ImageEffectFragment's order. Entry 0 is
 * "none": the editor restores the photo for it.
 */
public class EffectThumbImageUtility {
    /**
     * Keep each array exactly one longer than its matching list in ImageEffectFragment, so every
     * position after 0 has an effect to apply.
     */
    public static int[] overlayResThumb = {R.drawable.effect_none, R.drawable.overlay_thumb_1,
            R.drawable.overlay_thumb_2, R.drawable.overlay_thumb_3, R.drawable.overlay_thumb_4,
            R.drawable.overlay_thumb_5, R.drawable.overlay_thumb_6};
    public static int[] textureResThumb = {R.drawable.effect_none, R.drawable.texture_thumb_1,
            R.drawable.texture_thumb_2, R.drawable.texture_thumb_3, R.drawable.texture_thumb_4,
            R.drawable.texture_thumb_5, R.drawable.texture_thumb_6};
    public static int[] filter1ResThumb = {R.drawable.effect_none, R.drawable.filter1_thumb_1,
            R.drawable.filter1_thumb_2, R.drawable.filter1_thumb_3, R.drawable.filter1_thumb_4,
            R.drawable.filter1_thumb_5, R.drawable.filter1_thumb_6};
    public static int[] filter2ResThumb = {R.drawable.effect_none, R.drawable.filter2_thumb_1,
            R.drawable.filter2_thumb_2, R.drawable.filter2_thumb_3, R.drawable.filter2_thumb_4,
            R.drawable.filter2_thumb_5, R.drawable.filter2_thumb_6};
    public static int[] filter3ResThumb = {R.drawable.effect_none, R.drawable.filter3_thumb_1,
            R.drawable.filter3_thumb_2, R.drawable.filter3_thumb_3, R.drawable.filter3_thumb_4,
            R.drawable.filter3_thumb_5, R.drawable.filter3_thumb_6};
}
