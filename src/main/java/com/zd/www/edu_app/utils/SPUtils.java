/*
 * Reads and writes strings, booleans and ints in the app's default SharedPreferences through one
 * private lookup. Every setter commits with apply, so a read right after a setter already sees the
 * new value while the disk write finishes in the background. Reading a key stored under another
 * type throws ClassCastException.
 */
package com.zd.www.edu_app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings in the default SharedPreferences, e.g. "base_url", "base_url_name",
 * "username", "password", "userId", "auto_login", "remember_pwd" and the SPConstants keys.
 */
public class SPUtils {

    private static SharedPreferences prefs(Context context) {
        // The application context is used so that the preferences never hold on to an Activity
        // passed in.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
