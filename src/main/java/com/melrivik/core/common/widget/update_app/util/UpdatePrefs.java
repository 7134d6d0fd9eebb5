package com.melrivik.core.common.widget.update_app.util;

import android.content.Context;

/** When a check last found a new version (the check limit counts from it). */
public final class UpdatePrefs {
    private static final String PREFS = "update_app";
    private static final String KEY_CHECK_TIME = "check_time";

    private UpdatePrefs() {
    }

    public static void saveCheckTime(Context context, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_CHECK_TIME, time).apply();
    }

    public static long getCheckTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY_CHECK_TIME, 0);
    }
}
