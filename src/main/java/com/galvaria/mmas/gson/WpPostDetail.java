/*
 * A single WordPress post from getWpPostDetail, including its content and the URL field, which the
 * API spells in capitals.
 */
package com.galvaria.mmas.gson;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class WpPostDetail {
    @SerializedName("title")
    private String title;
    @SerializedName("date")
    private String date;
    /**
     * author arrives as a generic map, so numeric values inside it are Double and must be cast
     * from Object.
     */
    @SerializedName("author")
    private Map<String, Object> author;
    @SerializedName("content")
    private String content;
    @SerializedName("featured_image")
    private String featured_image;
    @SerializedName("URL")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public Map<String, Object> getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getFeatured_image() {
        return featured_image;
    }

    public String getUrl() {
        return url;
    }
}
