/*
 * One notification as the backend's notis call sends it. Gson sets the private fields by
 * reflection, and the class offers only getters.
 */
package com.galvaria.mmas.gson;

import com.google.gson.annotations.SerializedName;

public class Noti {
    /**
     * A missing key leaves id or post_id at 0, and a missing text key leaves null.
     */
    @SerializedName("id")
    private int noti_id;
    @SerializedName("noti_type")
    private String noti_type;
    @SerializedName("noti_body")
    private String noti_body;
    @SerializedName("post_id")
    private int noti_post;
    /**
     * The time fields stay raw strings here, but NotiModel keeps them as Date, so copying one
     * across needs parsing.
     */
    @SerializedName("start")
    private String start;
    @SerializedName("delete")
    private String delete;
    @SerializedName("created_at")
    private String created_at;
    @SerializedName("updated_at")
    private String updated_at;

    public int getNoti_id() {
        return noti_id;
    }

    public String getNoti_type() {
        return noti_type;
    }

    public String getNoti_body() {
        return noti_body;
    }

    public int getNoti_post() {
        return noti_post;
    }

    public String getStart() {
        return start;
    }

    public String getDelete() {
        return delete;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
