/*
 * Holds the window masks handed to the constructor; the getter returns that same list object, so a
 * caller's edits to it show through.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils;

import java.util.List;

/**
 * One frame of a frame pack: the masks of its photo windows, one per window.
 */
public class TemplateItem {

    private final List<String> photoItemList;

    public TemplateItem(List<String> photoItemList) {
        this.photoItemList = photoItemList;
    }

    public List<String> getPhotoItemList() {
        return photoItemList;
    }
}
