/*
 * Gson-mapped holder for one app version record: each field is filled from the JSON key named in
 * its SerializedName annotation, and the getters only read the fields back.
 */
package com.galvaria.mmas;

import com.google.gson.annotations.SerializedName;

public class Version {
    /**
     * The JSON key id lands in version_id. A missing key leaves 0 here, and missing string keys
     * leave null.
     */
    @SerializedName("id")
    private int version_id;
    @SerializedName("version_code")
    private String version_code;
    @SerializedName("version_name")
    private String version_name;
    @SerializedName("playstore_link")
    private String playstore_link;
    @SerializedName("direct_link")
    private String direct_link;

    public int getVersion_id() {
        return version_id;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getPlaystore_link() {
        return playstore_link;
    }

    public String getDirect_link() {
        return direct_link;
    }
}
