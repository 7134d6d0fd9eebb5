package com.pelraria.business.common.storage.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelraria.business.AppContext;

/** The app's key-value settings, in one SharedPreferences file. */
public class PreferenceHelper {
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("pig", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static String get(String key, String def) {
        return getString(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Stores an int as an int, anything else as its text. */
    public static void put(String key, Object value) {
        if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else {
            prefs().edit().putString(key, String.valueOf(value)).apply();
        }
    }
}
