/*
 * Immutable record of one picked image, set once through the constructor and saved as JSON lists
 * in Preference.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils;

/**
 * One pick of the photo pickers: where its image sits in the folder lists, and its path.
 */
public class SelectionData {

    /**
     * These indexes point into the folder list and into that folder's images, so they stay
     * meaningful only while those lists keep their order.
     */
    private int folderIndex;
    private int fileIndex;
    private String filepath;

    public SelectionData(int folderIndex, int fileIndex, String filepath) {
        this.folderIndex = folderIndex;
        this.fileIndex = fileIndex;
        this.filepath = filepath;
    }

    public int getFolderIndex() {
        return folderIndex;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public String getFilepath() {
        return filepath;
    }
}
