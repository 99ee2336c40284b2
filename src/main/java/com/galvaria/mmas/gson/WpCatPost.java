/*
 * One post in a WordPress latest or category list, keyed by the API's own names, such as ID in
 * capitals.
 */
package com.galvaria.mmas.gson;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class WpCatPost {
    @SerializedName("ID")
    private int wp_id;
    @SerializedName("title")
    private String wp_title;
    @SerializedName("date")
    private String wp_date;
    /**
     * The nested author object has no class of its own, so Gson gives a map whose numbers come
     * back as Double.
     */
    @SerializedName("author")
    private Map<String, Object> wp_author;
    @SerializedName("featured_image")
    private String wp_featured_image;

    public int getWp_id() {
        return wp_id;
    }

    public String getWp_title() {
        return wp_title;
    }

    public String getWp_date() {
        return wp_date;
    }

    public Map<String, Object> getWp_author() {
        return wp_author;
    }

    public String getWp_featured_image() {
        return wp_featured_image;
    }
}
