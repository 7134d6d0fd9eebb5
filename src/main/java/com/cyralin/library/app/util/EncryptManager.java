package com.cyralin.library.app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request signing and response crypto the app's signers call (the maker ships it as a native
 * library; this is a Java version of the same calls). Symmetric: AES/ECB/PKCS5 with one key, and an
 * MD5 signature over the payload and a salt. The key and the salt are the app's settings, handed in
 * by {@link #setKeys} when the app starts; the server holds the same pair.
 */
public class EncryptManager {
    private static String key = "";
    private static String salt = "";

    public static synchronized void setKeys(String aesKey, String signSalt) {
        key = aesKey;
        salt = signSalt;
    }

    /** The AES key (the same whatever the data). */
    public static String nativeAk(String data) {
        return key;
    }

    /** The signing salt. */
    public static String nativeAsk(String data) {
        return salt;
    }

    /** json to "bp#sign": bp = base64(AES(json)), sign = md5(bp + salt). */
    public static String nativeEncryptBPSgin(String json) {
        String bp = encrypt(json);
        return bp + "#" + md5(bp + salt);
    }

    /** An encrypted answer (base64(AES(text))) to its text; "" when it is not one. */
    public static String nativeDecodeResponse(String code) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(code, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static String nativeEncryptAccid(String accid) {
        return encrypt(accid);
    }

    private static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
