package com.pelraria.lib.common.utils;

import android.os.SystemClock;

/** Lets one click through per 500 ms, so a double tap acts once. */
public class ClickFilter {
    private static long last = -1000;

    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - last < 500) {
            return false;
        }
        last = now;
        return true;
    }

    public static boolean check() {
        return isClickAllowed();
    }
}
