/*
 * Mutable pair of a pack file name and its version, filled through setters and saved as JSON in
 * the frame update list.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.module;

/**
 * The version of a downloaded frame pack, kept to tell when the backend has a newer one.
 */
public class FrameUpdateModule {

    private String fileName;
    /**
     * Stays 0 until setVersion is called.
     */
    private int version;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
