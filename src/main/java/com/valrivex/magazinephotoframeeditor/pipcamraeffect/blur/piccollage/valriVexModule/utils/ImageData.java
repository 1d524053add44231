/*
 * Mutable record of one picker image: its path, media id, orientation and selection state.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils;

/**
 * One device image in the photo pickers; count is how many times it is picked.
 */
public class ImageData {

    /**
     * Public, and also reachable through its getter and setter.
     */
    public String imagePath;
    private boolean selected;
    /**
     * countadd and countremove change it by one with no bounds, so each remove must follow an
     * earlier add to keep it from going negative.
     */
    private int count;
    private long id;
    private int orientation;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOrienttaion() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void countadd() {
        count++;
    }

    public void countremove() {
        count--;
    }
}
