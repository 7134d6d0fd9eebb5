package com.melrivik.core.config;

import android.graphics.Color;

/**
 * App settings
 */
public class AppSettings {
    /**
     * debug flag passed to the core framework
     */
    public static boolean isDebug = false;
    /**
     * platform string
     */
    public static String platform = "Android";
    /**
     * default status and title bar color
     */
    public static final Integer statusBarColor = Color.parseColor("#fcffffff");

    /**
     * app default channel
     */
    public static String defaultChannel = "default";

    /**
     * current channel
     */
    public static String channel = defaultChannel;

}
