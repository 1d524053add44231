/*
 * Keeps one flag in the private "apprater" preferences under "rated". getRate reads false until
 * setRate stores a value, and commit writes the value before setRate returns.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker;

import android.content.Context;

/**
 * Whether the user has rated the app, so the rating dialog stops showing.
 */
public class SaveData {

    private static final String PREF_NAME = "apprater";
    private static final String KEY_RATE = "rated";

    public static boolean getRate(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_RATE, false);
    }

    public static void setRate(Context context, boolean rated) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_RATE, rated).commit();
    }
}
