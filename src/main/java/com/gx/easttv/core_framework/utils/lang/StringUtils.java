package com.gx.easttv.core_framework.utils.lang;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String helpers: commons-lang3's StringUtils plus the few null-safe ones the app names.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    public static boolean isEqual(String a, String b) {
        return equals(a, b);
    }

    /** null becomes "". */
    public static String toSafeString(String text) {
        return text == null ? "" : text;
    }

    public static String toLowerCase(String text) {
        return text == null ? null : text.toLowerCase(Locale.ROOT);
    }

    /** Whether the pattern occurs in the text (both null-safe). */
    public static boolean isMatch(CharSequence regex, CharSequence text) {
        return regex != null && text != null && Pattern.compile(regex.toString()).matcher(text).find();
    }
}
