/*
 * Formats the current moment as a local date-time string.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * The current local date and time, e.g. "2026-12-16 14:05:09"; callers replace the colons
     * before using it as a file name.
     */
    public static String getCurrentDateTime() {
        // Locale.US keeps the digits ASCII whatever the device language, and HH is the 24-hour
        // clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
