package com.gx.easttv.core_framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helpers. Without a file name the framework's own file is used; a null context reads the
 * default and writes nothing.
 */
public class BaseConstants {
    public static final String PREF_FILE = "gxcoreframework_prefs";

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, PREF_FILE, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getString(context, PREF_FILE, key, defValue);
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return context == null ? defValue : prefs(context, file).getString(key, defValue);
    }

    public static boolean putString(Context context, String key, String value) {
        return putString(context, PREF_FILE, key, value);
    }

    public static boolean putString(Context context, String file, String key, String value) {
        if (context == null) return false;
        prefs(context, file).edit().putString(key, value).apply();
        return true;
    }

    public static String readString(Context context, String key) {
        return getString(context, key);
    }

    public static boolean saveString(Context context, String key, String value) {
        return putString(context, key, value);
    }

    public static boolean saveString(Context context, String file, String key, String value) {
        return putString(context, file, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context == null ? defValue : prefs(context, PREF_FILE).getBoolean(key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        if (context == null) return false;
        prefs(context, PREF_FILE).edit().putBoolean(key, value).apply();
        return true;
    }

    public static boolean put(Context context, String key, float value) {
        if (context == null) return false;
        prefs(context, PREF_FILE).edit().putFloat(key, value).apply();
        return true;
    }

    public static void clear(Context context, String file) {
        if (context != null) prefs(context, file).edit().clear().apply();
    }
}
