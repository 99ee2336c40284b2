/*
 * A page of WordPress posts: found is the total match count, and posts holds at most the number
 * asked for in the call.
 */
package com.galvaria.mmas.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WpCatPosts {
    @SerializedName("found")
    private int found;
    @SerializedName("posts")
    private List<WpCatPost> wpCatPostList;

    public int getFound() {
        return found;
    }

    public List<WpCatPost> getWpCatPostList() {
        return wpCatPostList;
    }
}
