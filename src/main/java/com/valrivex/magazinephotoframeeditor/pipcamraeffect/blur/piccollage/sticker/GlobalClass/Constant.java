/*
 * Keeps sticker state in static fields. The home screen's loadStaticSticker and
 * loadStaticBackground fill the two id lists from array resources, and the sticker grid and the
 * editors read those lists later, so the loads must run before those screens open.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.GlobalClass;

import android.content.Context;
import android.content.res.TypedArray;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;

import java.util.ArrayList;

/**
 * App-wide sticker state: the stickers and backgrounds that ship with the app, loaded by the home
 * screen, and whether the editor (not the sticker store) is in front.
 */
public class Constant {

    /**
     * StickerGalleryFragment.onResume rebuilds its grid only while this is true, and it starts
     * true.
     */
    public static boolean maincollageactivity = true;
    /** Drawable ids of the app's own stickers. */
    public static ArrayList<Integer> stickerList = new ArrayList<>();
    /** Drawable ids of the app's own backgrounds. */
    public static ArrayList<Integer> backgroundList = new ArrayList<>();

    public static void loadStaticSticker(Context context) {
        // Each load replaces its list instead of adding to it, so loading twice leaves no
        // duplicates.
        stickerList = load(context, R.array.static_stickers);
    }

    public static void loadStaticBackground(Context context) {
        backgroundList = load(context, R.array.static_backgrounds);
    }

    private static ArrayList<Integer> load(Context context, int arrayId) {
        TypedArray array = context.getResources().obtainTypedArray(arrayId);
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // An entry that is not a resource gives 0. The TypedArray is recycled once read and
            // must not be used after.
            ids.add(array.getResourceId(i, 0));
        }
        array.recycle();
        return ids;
    }
}
