/*
 * Holds the output folder path for saved pictures.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils;

import android.os.Environment;

import java.io.File;

public class ImageUtils {

    /**
     * Where the editors save their pictures, in the device's shared pictures folder.
     */
    public static final String OUTPUT_COLLAGE_FOLDER = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "MagazinePhotoFrame";
}
