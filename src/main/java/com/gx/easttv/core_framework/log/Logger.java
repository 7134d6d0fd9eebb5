package com.gx.easttv.core_framework.log;

import android.util.Log;

/**
 * The framework's log: every level goes to logcat under one tag.
 */
public class Logger {
    private static final String TAG = "gxcoreframework";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void e(Object obj) {
        if (obj instanceof Throwable) {
            Log.e(TAG, "", (Throwable) obj);
        } else {
            Log.e(TAG, String.valueOf(obj));
        }
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void print(String msg) {
        d(msg);
    }
}
