/*
 * Holds a folder name and the images in it for the picker lists.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils;

import java.util.ArrayList;

/**
 * One folder of device images in the photo pickers.
 */
public class FolderData {

    private String folderName;
    /**
     * Starts as an empty list, so getImageData returns null only after setImageData is given null;
     * the getter hands out the live list, not a copy.
     */
    private ArrayList<ImageData> imageData = new ArrayList<>();

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public ArrayList<ImageData> getImageData() {
        return imageData;
    }

    public void setImageData(ArrayList<ImageData> imageData) {
        this.imageData = imageData;
    }
}
