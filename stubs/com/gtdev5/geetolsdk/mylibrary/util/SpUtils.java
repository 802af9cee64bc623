// Stand-in for the maker's SDK (not to be had here), written from the app's calls: the SDK's key-value store,
// kept in the application's SharedPreferences.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences("geetol_sdk", Context.MODE_PRIVATE);
    }

    /** The SDK initialises itself from the running application. */
    static Context app() {
        return ActivityThread.currentApplication();
    }

    public static SpUtils getInstance() {
        return new SpUtils(app());
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
