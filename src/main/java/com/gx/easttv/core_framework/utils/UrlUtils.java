package com.gx.easttv.core_framework.utils;

/**
 * URL checks.
 */
public class UrlUtils {

    /** An http or https address. */
    public static boolean isUrl(String text) {
        return text != null && text.matches("(?i)^https?://\\S+$");
    }
}
