/*
 * One page of backend posts for the paginated calls: total as the server reports it, plus that
 * page's Post list under data.
 */
package com.galvaria.mmas.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaginatePosts {
    @SerializedName("total")
    private int total;
    @SerializedName("data")
    private List<Post> paginatePost;

    public int getTotal() {
        return total;
    }

    public List<Post> getPaginatePost() {
        return paginatePost;
    }
}
