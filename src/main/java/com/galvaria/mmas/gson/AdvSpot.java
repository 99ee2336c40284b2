/*
 * Holds the ad that getAdvSpot returns: a link and an image path, each null when its key is
 * missing.
 */
package com.galvaria.mmas.gson;

import com.google.gson.annotations.SerializedName;

public class AdvSpot {
    @SerializedName("direct_link")
    private String direct_link;
    @SerializedName("ads_img")
    private String ads_img;

    public String getDirect_link() {
        return direct_link;
    }

    public String getAds_img() {
        return ads_img;
    }
}
