package com.peltebex.luckycat.business.manager.security.codec;

import android.util.Base64;

/** Base64 (standard alphabet, no line breaks). */
public class Base64Codec {
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
