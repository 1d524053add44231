/*
 * Turns the editor's photo into filtered copies, keeping no state between calls. An overlay takes
 * three calls: getOverlayBitmap decodes it and stretches it to the photo's size,
 * isOverlayScreenMode picks the blend mode from the position, and applyOverlay11Imagecollage draws
 * it over a copy of the photo. A texture is decoded, stretched and multiplied in one call. A
 * colour filter builds one ColorMatrix from a row of FILTERS and draws the photo through it.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;

/**
 * The pixel work of the editors' filter tab: overlays blended in screen or overlay mode, textures
 * multiplied, three sets of colour filters. Each returns a new bitmap and leaves its input as it
 * is. Positions are those of EffectThumbImageUtility's lists: 1 is the first effect (0, "none",
 * is left to the editor).
 */
public class ImageEffectFragment {

    /**
     * The first SCREEN_OVERLAYS are light leaks, blended in screen mode; the rest in overlay mode.
     */
    private static final int[] OVERLAYS = {R.drawable.overlay_1, R.drawable.overlay_2,
            R.drawable.overlay_3, R.drawable.overlay_4, R.drawable.overlay_5, R.drawable.overlay_6};
    /**
     * With 3 here, positions 1 to 3 blend in screen mode and 4 to 6 in overlay mode.
     */
    private static final int SCREEN_OVERLAYS = 3;
    private static final int[] TEXTURES = {R.drawable.texture_1, R.drawable.texture_2,
            R.drawable.texture_3, R.drawable.texture_4, R.drawable.texture_5, R.drawable.texture_6};

    /**
     * Filter sets 1 to 3, a row a filter: saturation, contrast around mid grey, then the red,
     * green and blue gains.
     */
    private static final float[][][] FILTERS = {
            {       // black and white: grey, sepia, hard, faded, cool, warm half-grey
                    {0, 1, 1, 1, 1}, {0, 1, 1, 0.82f, 0.6f}, {0, 1.5f, 1, 1, 1},
                    {0, 0.7f, 1, 1, 1}, {0, 1, 0.8f, 0.9f, 1}, {0.3f, 1, 1, 0.92f, 0.8f}},
            {       // vivid, contrast, warm, cool, fade, muted
                    {1.6f, 1.1f, 1, 1, 1}, {1, 1.4f, 1, 1, 1}, {1.1f, 1, 1, 0.92f, 0.78f},
                    {1, 1, 0.82f, 0.95f, 1}, {0.7f, 0.75f, 1, 1, 1}, {0.5f, 1.1f, 1, 0.97f, 0.9f}},
            {       // RGB tints: red, green, blue, cyan, magenta, yellow
                    {1, 1, 1, 0.6f, 0.6f}, {1, 1, 0.6f, 1, 0.6f}, {1, 1, 0.6f, 0.6f, 1},
                    {1, 1, 0.6f, 1, 1}, {1, 1, 1, 0.6f, 1}, {1, 1, 1, 1, 0.6f}}};

    public static Bitmap getOverlayBitmap(Bitmap src, int position, Context context) {
        // position must be 1 to 6; 0 (none) or 7 would index outside OVERLAYS and throw.
        Bitmap overlay = BitmapFactory.decodeResource(context.getResources(), OVERLAYS[position - 1]);
        // Stretched rather than cropped to the photo's exact size, because blend draws at 0,0
        // without scaling.
        return Bitmap.createScaledBitmap(overlay, src.getWidth(), src.getHeight(), true);
    }

    public static boolean isOverlayScreenMode(int position) {
        return position <= SCREEN_OVERLAYS;
    }

    public static Bitmap applyOverlay11Imagecollage(Bitmap overlay, Bitmap src, boolean screenMode) {
        // overlay must already be src's size, as getOverlayBitmap returns it; a smaller one would
        // cover only the top-left corner.
        return blend(src, overlay, screenMode ? PorterDuff.Mode.SCREEN : PorterDuff.Mode.OVERLAY);
    }

    /**
     * src multiplied by the texture of that position, stretched over it. flag changes nothing.
     */
    public static Bitmap filterMultiplyImagecollage(Bitmap src, int position, boolean flag, Context context) {
        Bitmap texture = BitmapFactory.decodeResource(context.getResources(), TEXTURES[position - 1]);
        return blend(src, Bitmap.createScaledBitmap(texture, src.getWidth(), src.getHeight(), true),
                PorterDuff.Mode.MULTIPLY);
    }

    /**
     * The filter of that position from set 1 (effect4 false), 2 (effect4 true, effect5 false) or
     * 3 (both true). flag changes nothing.
     */
    public static Bitmap setFilterImagecollage(Context context, int position, Bitmap src, boolean effect4, boolean effect5, boolean flag) {
        // effect4 false picks set 0 whatever effect5 is; effect4 true picks 2 with effect5 and 1
        // without. The row is position - 1, so position must be 1 to 6.
        float[] f = FILTERS[effect4 ? (effect5 ? 2 : 1) : 0][position - 1];
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(f[0]);
        // Contrast pivots on 128. With factor 1.5 the offset is -64, so 128 stays 128, 200 becomes
        // 236 and 50 becomes 11; ColorMatrixColorFilter clamps results to 0..255.
        float offset = 128 * (1 - f[1]);
        // postConcat applies this contrast step after the saturation, and the gains after that;
        // alpha passes through unchanged.
        matrix.postConcat(new ColorMatrix(new float[]{f[1], 0, 0, 0, offset, 0, f[1], 0, 0, offset,
                0, 0, f[1], 0, offset, 0, 0, 0, 1, 0}));
        ColorMatrix gains = new ColorMatrix();
        // Example with sepia {0, 1, 1, 0.82, 0.6}: a pixel turned to grey 200 comes out as red
        // 200, green 164 and blue 120.
        gains.setScale(f[2], f[3], f[4], 1);
        matrix.postConcat(gains);
        // A new ARGB_8888 bitmap, so src is only read and an alpha channel is kept.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    private static Bitmap blend(Bitmap src, Bitmap top, PorterDuff.Mode mode) {
        // Canvas needs a mutable bitmap, so the blend works on a copy and src keeps its pixels.
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        // The mode combines each pixel of top, as source, with the copy's pixel under it, as
        // destination.
        paint.setXfermode(new PorterDuffXfermode(mode));
        new Canvas(out).drawBitmap(top, 0, 0, paint);
        return out;
    }
}
