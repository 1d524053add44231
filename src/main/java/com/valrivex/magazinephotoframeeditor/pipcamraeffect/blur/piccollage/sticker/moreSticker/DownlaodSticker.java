/*
 * Holds one downloadable sticker entry as a mutable record. The constructor sets the title,
 * thumbnail, asset and size, and the getter/setter pairs expose them as name, icon, zip and zip
 * size.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.moreSticker;

/**
 * Download Sticker data
 */
public class DownlaodSticker {

    public String title;
    public String thumbnail;
    public String asset;
    /**
     * Boxed, so it may be null, and unboxing a null result of getZipSize into an int throws
     * NullPointerException.
     */
    public Integer assets_size;
    /**
     * The constructor leaves this unset, so it stays false until setIs_use changes it.
     */
    public boolean is_use;

    public DownlaodSticker(String title, String thumbnail, String asset, Integer assets_size) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.asset = asset;
        this.assets_size = assets_size;
    }

    public String getName() {
        return title;
    }

    public void setName(String title) {
        this.title = title;
    }

    public String getIcon() {
        return thumbnail;
    }

    public void setIcon(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getZip() {
        return asset;
    }

    public void setZip(String asset) {
        this.asset = asset;
    }

    public Integer getZipSize() {
        return this.assets_size;
    }

    public void setZipSize(Integer assets_size) {
        this.assets_size = assets_size;
    }

    public boolean getisIs_use() {
        return this.is_use;
    }

    public void setIs_use(boolean is_use) {
        this.is_use = is_use;
    }

}
