/*
 * The categories call's response, a list under the categories key; it is null when the key is
 * missing.
 */
package com.galvaria.mmas.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WpCategories {
    @SerializedName("categories")
    private List<WpCategory> wpCategoryList;

    public List<WpCategory> getWpCategoryList() {
        return wpCategoryList;
    }
}
