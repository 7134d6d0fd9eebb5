package com.gx.easttv.core_framework.utils;

/**
 * A fixed-length key for any name.
 */
public class KeyUtils {

    public static String toKey(String name) {
        return HashUtils.digest(name);
    }
}
