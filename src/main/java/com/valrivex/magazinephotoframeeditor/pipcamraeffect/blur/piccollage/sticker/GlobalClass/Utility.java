/*
 * Both public methods pass through decode, which reads the image twice. The first read takes only
 * its bounds, to pick a power-of-two sample size; the second reads the pixels, which are then
 * scaled until the longer side is at most maxSize. getScaledBitmapFromId reads through the content
 * resolver and may rotate the result, while decodeFile opens the file directly without a context.
 * A failed read gives null rather than an exception.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.GlobalClass;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the user's photos for the editors, no larger than the screen needs.
 */
public class Utility {

    /**
     * The longest side, in pixels, a photo is decoded to when count photos share the screen: the
     * screen's longer side for up to three photos, less for more, and never above upperSize.
     */
    public static int maxSizeForDimension(Context context, int count, float upperSize) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screen = Math.max(metrics.widthPixels, metrics.heightPixels);
        // On a 1080 x 1920 screen, one to three photos get 1920 (a count below 3 counts as 3), six
        // photos get 1920 * 3 / 6 = 960, and upperSize caps either value.
        return (int) Math.min(upperSize, screen * 3f / Math.max(count, 3));
    }

    /**
     * The device image with this media store id (read from its file when path is readable), its
     * longer side scaled down to maxSize and turned by orientation degrees; null when it can't be
     * read.
     */
    public static Bitmap getScaledBitmapFromId(String path, Context context, long id, int orientation, int maxSize, boolean isScrapBook) {
        // A readable path is used first; otherwise the photo is found by its media store id.
        Uri uri = path != null && new File(path).canRead() ? Uri.fromFile(new File(path))
                : ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        Bitmap bitmap = decode(context, uri, maxSize);
        // Turns of 0, 360 or -360 degrees need no rotation, so the decoded bitmap is returned as
        // it is.
        if (bitmap == null || orientation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The image file at path, its longer side scaled down to maxSize; null when it can't be read.
     */
    public static Bitmap decodeFile(String path, int maxSize, boolean isScrapBook) {
        return decode(null, Uri.fromFile(new File(path)), maxSize);
    }

    private static Bitmap decode(Context context, Uri uri, int maxSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This pass fills only outWidth and outHeight and uses up its stream, so the pixel
            // pass below opens the stream again.
            decodeStream(context, uri, options);
            options.inSampleSize = 1;
            // The sample doubles while one more halving still leaves at least maxSize. With
            // maxSize 1000, a 4000 px side stops at a sample of 4, giving 1000 px, which is
            // returned as is; a 3000 px side stops at 2, giving 1500 px, which the scaling below
            // brings down to 1000.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decodeStream(context, uri, options);
            if (bitmap == null) {
                return null;
            }
            float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (scale >= 1) {
                return bitmap;
            }
            return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = context != null ? context.getContentResolver().openInputStream(uri)
                : new java.io.FileInputStream(uri.getPath())) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
