package com.pelraria.business.utils;

public class UrlUtils {
    /** A short key for a URL, usable in preference names. */
    public static String toKey(String url) {
        return url == null ? "" : Integer.toHexString(url.hashCode());
    }
}
