package com.galvaria.mmas.util;

public class Const {
    // Settings: a run points them at its own servers with -Dmmas.main_url, -Dmmas.wp_url, -Dmmas.ads_img_url
    public static String MainUrl = System.getProperty("mmas.main_url", "http://api.app-portal.example/api/");
    public static String Wp_Url = System.getProperty("mmas.wp_url", "https://public-api.wordpress.com/rest/v1.1/sites/app-portal.example/");
    public static String AdsImgUrl = System.getProperty("mmas.ads_img_url", "http://img.app-portal.example/");
}
