/*
 * Unpacks a zip archive on disk into a folder, streaming each entry through one shared buffer.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileZipOperation {

    /**
     * Extracts every entry of the zip file into dir, keeping the entries' folders.
     */
    public static void unzip(String zipFile, String dir) {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            // getNextEntry positions the stream at the next entry's data, so read below returns -1
            // at the end of that entry, not at the end of the archive.
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Entries may arrive without their folder entries coming first, so parent folders
                // are created here.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int count;
                    while ((count = zin.read(buffer)) != -1) {
                        os.write(buffer, 0, count);
                    }
                }
            }
        } catch (IOException e) {
            // An I/O error ends extraction and is only printed; files already written stay in dir.
            e.printStackTrace();
        }
    }
}
