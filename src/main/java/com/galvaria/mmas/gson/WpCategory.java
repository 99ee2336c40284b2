/*
 * A WordPress category whose slug is the string getWpCatPosts takes as its category query value.
 */
package com.galvaria.mmas.gson;

import com.google.gson.annotations.SerializedName;

public class WpCategory {
    @SerializedName("name")
    private String name;
    @SerializedName("slug")
    private String slug;

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }
}
