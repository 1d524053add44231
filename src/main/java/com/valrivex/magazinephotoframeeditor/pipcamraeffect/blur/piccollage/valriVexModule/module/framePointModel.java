/*
 * Mutable height and width pair, filled through setters; lists of it are saved as JSON under the
 * list_frmPoint keys.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.module;

/**
 * Where one photo window of a frame sits, read from the pack's .txt as "h,w".
 */
public class framePointModel {

    /**
     * Both fields stay 0 until set.
     */
    private int height;
    private int width;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
