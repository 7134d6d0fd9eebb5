package com.gx.easttv.core_framework.utils.lang;

/**
 * Number parsing that never throws: commons-lang3's NumberUtils (toLong, toInt, toDouble give 0 or the default
 * for text that is no number) plus the parse names the app uses.
 */
public class NumberUtils extends org.apache.commons.lang3.math.NumberUtils {

    public static long parseLong(String text) {
        return parseLongOr(text, 0L);
    }

    public static long parseLongOr(String text, long defaultValue) {
        return toLong(text == null ? null : text.trim(), defaultValue);
    }

    public static int parseInt(String text, int defaultValue) {
        return toInt(text == null ? null : text.trim(), defaultValue);
    }
}
