/*
 * Loads three fonts from the app's assets once and hands out the same Typeface objects through its
 * getters.
 */
package com.galvaria.mmas.fontmanager;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class MainTypefaceManager {
    private final Typeface customZawgyi;
    private final Typeface shitZawgyi;
    private final Typeface oswaldRegular;

    /**
     * All three files are read here, so a missing asset fails at construction, not at a getter.
     */
    public MainTypefaceManager(AssetManager assets) {
        customZawgyi = Typeface.createFromAsset(assets, "zawgyi_one.ttf");
        shitZawgyi = Typeface.createFromAsset(assets, "zawgyi.ttf");
        oswaldRegular = Typeface.createFromAsset(assets, "Oswald-Regular.ttf");
    }

    public Typeface getCustomZawgyi() {
        return customZawgyi;
    }

    public Typeface getShitZawgyi() {
        return shitZawgyi;
    }

    public Typeface getOswaldRegular() {
        return oswaldRegular;
    }
}
