package com.pelraria.lib.common.utils;

import java.util.regex.Pattern;

public class PhoneUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** An 11-digit mainland mobile number. */
    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return isMobileNumber(phone);
    }

    /** Adds "key=value" to a URL's query. */
    public static String appendParam(String url, String param) {
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    public static String format(String format, String arg) {
        return String.format(format, arg);
    }

    /** A page style number, or -1 when it is none. */
    public static int parsePageStyle(Object style) {
        try {
            return Integer.parseInt(String.valueOf(style).trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public static long toLong(Object value) {
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
