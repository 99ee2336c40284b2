/*
 * A backend post, used both in list pages and by getPostDetails. Gson fills it from the snake_case
 * keys and leaves any missing field null or 0.
 */
package com.galvaria.mmas.gson;

import com.google.gson.annotations.SerializedName;

public class Post {
    /**
     * This value is the id to pass to getPostDetails to fetch this post's full entry.
     */
    @SerializedName("post_id")
    private int post_id;
    @SerializedName("title")
    private String title;
    @SerializedName("date")
    private String date;
    @SerializedName("author_name")
    private String author_name;
    @SerializedName("img_source_url")
    private String img_source_url;
    @SerializedName("content")
    private String content;
    @SerializedName("link")
    private String link;

    public int getPost_id() {
        return post_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getImg_source_url() {
        return img_source_url;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }
}
