/*
 * Registers an image file that is already saved with the media store.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

public class PhotoUtils {

    /**
     * Adds a saved PNG to the device's media store, so it shows in the gallery.
     */
    public static void addImageToGallery(String filePath, Context context) {
        ContentValues values = new ContentValues();
        // DATE_TAKEN is the insert time in milliseconds, not the time the picture was made.
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The row points at filePath through DATA, and the MIME type is always PNG, whatever the
        // file holds.
        values.put(MediaStore.MediaColumns.DATA, filePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
