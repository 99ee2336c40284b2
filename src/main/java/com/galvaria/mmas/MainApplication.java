/*
 * Sets up process-wide services once, before any activity or service starts: Fabric Answers
 * analytics, the FontAwesome and Material icon fonts, a typeface manager over the app assets, the
 * private preferences file and a Realm instance. The results sit in public static fields that
 * other classes read directly, so they stay null until onCreate here has run.
 */
package com.galvaria.mmas;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.crashlytics.android.answers.Answers;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.joanzapata.iconify.fonts.MaterialModule;
import com.galvaria.mmas.fontmanager.MainTypefaceManager;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;

public class MainApplication extends Application {
    public static String font = "font";
    public static SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static MainTypefaceManager typefaceManager;
    public static Realm realm;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Answers());
        Iconify.with(new FontAwesomeModule())
                .with(new MaterialModule());
        typefaceManager = new MainTypefaceManager(getAssets());
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        realm = Realm.getInstance(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
