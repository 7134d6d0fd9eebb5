/*
 * Wraps android.util.Log with one global on/off switch and a shared default tag. Each level has a
 * one-argument form that logs under the current tag and a two-argument form that takes its own
 * tag. Every call is dropped while logging is disabled. configure sets the tag and the switch
 * together, and setEnabled keeps the current tag.
 */
package com.melrivik.core.common.walle_channel_reader.reader;

import android.util.Log;

/**
 * 日志记录类
 */
public class ReaderLog {
    /**
     * Static, so the switch is shared by all callers; logging is on until changed.
     */
    private static boolean enabled = true;
    /**
     * Defaults to the simple class name until configure replaces it.
     */
    public static String tag = ReaderLog.class.getSimpleName();

    public static void setEnabled(boolean enabled) {
        ReaderLog.configure(tag, enabled);
    }

    public static void configure(String tag, boolean enabled) {
        ReaderLog.tag = tag;
        ReaderLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return ReaderLog.enabled;
    }

    public static void verbose(String msg) {
        verbose(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void info(String msg) {
        info(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String msg) {
        warn(tag, msg);

    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void error(String msg) {
        error(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * Unlike the other methods, this prints to standard error instead of going through Log, and it
     * ignores null.
     */
    public static void printStackTrace(Throwable t) {
        if (enabled && t != null) {
            t.printStackTrace();
        }
    }
}
