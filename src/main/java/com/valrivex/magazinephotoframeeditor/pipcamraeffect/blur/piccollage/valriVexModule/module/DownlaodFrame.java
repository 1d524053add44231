/*
 * Plain holder for one frame pack entry: the constructor fills the catalog fields, while is_use
 * starts null and is set later through setIs_use.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.module;

/**
 * Download Frame data: one frame pack of the frame store. type is the number of photo windows of
 * its frames, and is_use is "Install", "Update" or "Use".
 */
public class DownlaodFrame {

    public String title;
    public String thumbnail;
    public String assets;
    public int assets_size;
    public int version;
    public int type;
    /**
     * Not set by the constructor, so it stays null until setIs_use runs, and callers of
     * getisIs_use must handle null.
     */
    public String is_use;

    public DownlaodFrame(String title, String thumbnail, String assets, int assets_size, int version, int type) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.assets = assets;
        this.assets_size = assets_size;
        this.version = version;
        this.type = type;
    }

    /**
     * The getters map field names to store terms: title is the name, thumbnail the icon, assets
     * the zip and assets_size its size.
     */
    public String getName() {
        return title;
    }

    public String getIcon() {
        return thumbnail;
    }

    public String getZip() {
        return assets;
    }

    public int getZipSize() {
        return assets_size;
    }

    public int getVersion() {
        return version;
    }

    public int getType() {
        return type;
    }

    public String getisIs_use() {
        return is_use;
    }

    public void setIs_use(String is_use) {
        this.is_use = is_use;
    }
}
