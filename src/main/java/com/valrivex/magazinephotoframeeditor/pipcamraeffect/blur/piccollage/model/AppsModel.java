/*
 * A plain holder of one promoted app's name, link, logo, description and rating, read by
 * Exit_activity and ListViewAdapter_home_back.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.model;

/**
 * One promoted app from the backend's list, stored as JSON through Preference.saveArrayList.
 */
public class AppsModel {

    private String name;
    private String url;
    private String logo;
    private String description;
    private double rating;

    /**
     * Leaves rating at 0.0, which Exit_activity displays as "0.0".
     */
    public AppsModel(String name, String url, String logo, String description) {
        this.name = name;
        this.url = url;
        this.logo = logo;
        this.description = description;
    }

    public AppsModel(String name, String url, String logo, String description, double rating) {
        this(name, url, logo, description);
        this.rating = rating;
    }

    public String getAppname() {
        return name;
    }

    /**
     * The screens parse this with Uri.parse and open it with an ACTION_VIEW intent.
     */
    public String getApplink() {
        return url;
    }

    public String getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }

    public double getRating() {
        return rating;
    }
}
