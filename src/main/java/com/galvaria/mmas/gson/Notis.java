/*
 * Wraps the notis response: the list under data plus a noti_meta map of string pairs; either is
 * null when its key is absent.
 */
package com.galvaria.mmas.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class Notis {
    @SerializedName("noti_meta")
    private Map<String, String> noti_meta;
    @SerializedName("data")
    private List<Noti> notiList;

    public Map<String, String> getNoti_meta() {
        return noti_meta;
    }

    public List<Noti> getNotiList() {
        return notiList;
    }
}
