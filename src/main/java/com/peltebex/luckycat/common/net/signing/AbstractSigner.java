/*
 * Shared base for the request signers. It holds a mode kept at 1, 2 or -1, and resolveSigner maps
 * that mode to a fresh BpSigner, DataSigner or NoOpSigner. Its static helpers supply what the
 * concrete signers put into their payloads: a timestamp built on a persisted base, a hashed random
 * nonce, key-sorted copies of request parameters, and AES encryption and decryption whose
 * ciphertext travels as Base64Codec text. Subclasses call generateNonce and getTimestamp once per
 * signing call, before they merge in the caller's sorted parameters.
 */
package com.peltebex.luckycat.common.net.signing;

import android.content.Context;
import android.os.SystemClock;

import com.gx.easttv.core_framework.net.okhttputils.model.HttpParams;
import com.gx.easttv.core_framework.utils.HashUtils;
import com.gx.easttv.core_framework.utils.BaseConstants;
import com.gx.easttv.core_framework.utils.lang.NumberUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.manager.security.codec.Base64Codec;
import com.peltebex.luckycat.common.util.LuckyCatPrefs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

abstract class AbstractSigner implements RequestSigner {
    /**
     * Any value other than 1 or 2 is stored as -1, which isEnabled reports as disabled and
     * resolveSigner routes to NoOpSigner.
     */
    private int mode = -1;
    public static final String KEY_BP = "bp";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_DATA = "data";

    public AbstractSigner() {
        // The field starts at -1, so a signer built by this constructor stays disabled until
        // setMode is called.
        mode = isValidMode(mode) ? mode : -1;
    }

    public AbstractSigner(int mode) {
        this.mode = !isValidMode(mode) ? -1 : mode;
    }

    private boolean isValidMode(int mode) {
        return mode == 1 || mode == 2;
    }

    @Override
    public boolean isEnabled() {
        return isValidMode(this.mode);
    }

    @Override
    public void setMode(int mode) {
        this.mode = !isValidMode(mode) ? -1 : mode;
    }

    /**
     * Each call builds a new instance carrying the same mode, so no signer state is shared between
     * calls: mode 1 yields BpSigner, mode 2 DataSigner, and anything else NoOpSigner.
     */
    protected RequestSigner resolveSigner() {
        return this.mode == 1 ? BpSigner.newInstance(this.mode) :
                this.mode == 2 ? DataSigner.newInstance(this.mode) :
                        NoOpSigner.newInstance(this.mode);
    }

    /**
     * 以首次记录的时间为基准，加上此后开机时长的增量得到请求时间戳
     */
    public static synchronized String getTimestamp(Context context){
        // Without a context no stored base can be read, so an empty string is returned.
        if (AppUtils.isEmpty(context)){
            return "";
        }
        String requestUrlTime = LuckyCatPrefs.getString(context, LuckyCatPrefs.KEY_REQUEST_URL_TIME);
        long time = NumberUtils.parseLongOr(StringUtils.trim(requestUrlTime),0L);
        // On first use, or when the stored value is unparsable or not positive, the current
        // wall-clock time becomes the persisted base.
        if (time <= 0){
            requestUrlTime = System.currentTimeMillis()+"";
            LuckyCatPrefs.putString(context,LuckyCatPrefs.KEY_REQUEST_URL_TIME,requestUrlTime);
        }
        String uptime = BaseConstants.getString(context,LuckyCatPrefs.KEY_REQUEST_SYSTEM_UP_TIME);
        long timeUp = NumberUtils.parseLongOr(StringUtils.trim(uptime),0L);
        // A stored uptime larger than the current elapsedRealtime means that clock restarted, as
        // it does after a reboot, so both the base time and the uptime anchor are reset.
        if (timeUp > SystemClock.elapsedRealtime()){
            requestUrlTime = System.currentTimeMillis()+"";
            LuckyCatPrefs.putString(context,LuckyCatPrefs.KEY_REQUEST_URL_TIME,requestUrlTime);
            timeUp = 0;
        }
        // Stores the current uptime as the anchor when none exists or when it was just reset.
        if (timeUp <=0){
            uptime = SystemClock.elapsedRealtime() + "";
            BaseConstants.putString(context,LuckyCatPrefs.KEY_REQUEST_SYSTEM_UP_TIME,uptime);
        }
        long currentTime = NumberUtils.parseLongOr(requestUrlTime,System.currentTimeMillis());
        long currentUpTime = NumberUtils.parseLong(uptime);
        long currentElapsedRealtime = SystemClock.elapsedRealtime();
        // The result is the base time plus the uptime elapsed since the anchor. For example, base
        // 1,000,000, anchor 5,000 and elapsedRealtime 8,000 give 1,003,000, and later changes to
        // the device's wall clock do not move this value.
        return (currentElapsedRealtime - currentUpTime + currentTime) + "";
    }

    public static synchronized String generateNonce() {
        // Starts from the current time in milliseconds as text, for example a 13-digit string.
        String nonce = System.currentTimeMillis()+"";
        int nonceLen = StringUtils.length(nonce);
        // Five times, a random string is spliced in at a random index near the front, so the text
        // grows each round. The upper bound for the index uses the starting length and is at least
        // 5, which is 12 for a 13-digit start.
        for (int i = 0; i < 5; i ++){
            int index = AppUtils.randomInt(1,Math.max(5,nonceLen - 1));
            String random = AppUtils.randomString(100,Integer.MAX_VALUE / 2);
            nonce = StringUtils.substring(nonce,0,index)
                    + random +
                    StringUtils.substring(nonce,index,StringUtils.length(nonce));

        }
        // Appending a random UUID before hashing makes the digest differ even when two calls
        // produce the same spliced text.
        return HashUtils.digest(nonce+ UUID.randomUUID());
    }

    /**
     * Flattens multi-valued parameters into key-sorted single values. Only the first value per key
     * is kept, and a key with an empty list maps to "". For example, {b:[2,3], a:[]} becomes
     * {a:"", b:"2"}.
     */
    public static LinkedHashMap<String, String> paramsToMap(HttpParams params) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        if (!AppUtils.isEmpty(params)) {
            Map<String, List<String>> map = sortedMultiMap(params.stringParamsMap);
            if (!AppUtils.isEmpty(map)) {
                for (Map.Entry<String, List<String>> entrySet : map.entrySet()) {
                    String key = entrySet.getKey();
                    List<String> values = entrySet.getValue();
                    String value = AppUtils.isEmpty(values) ? "" : values.get(0);
                    paramsMap.put(key, value);
                }
            }
        }
        return paramsMap;
    }

    /**
     * 对多值map进行排序
     *
     * @param map k-v map
     * @return 返回排序的map
     */
    public static Map<String, List<String>> sortedMultiMap(LinkedHashMap<String, List<String>> map) {
        // Keys are ordered by String.compareTo, that is by UTF-16 code unit, so uppercase sorts
        // before lowercase: "ts", "a" and "B" come out as "B", "a", "ts".
        Comparator<String> comparator = new Comparator<String>() {
            private int compareKeys(final String s1, final String s2) {
                return s1.compareTo(s2);
            }

            @Override
            public int compare(String o1, String o2) {
                return compareKeys(o1, o2);
            }
        };
        // The value lists are stored by reference and not copied, so later changes to them show in
        // the returned map.
        Map<String, List<String>> orderedMap = new TreeMap<String, List<String>>(comparator);
        if (!AppUtils.isEmpty(map)) {
            for (Map.Entry<String, List<String>> entrySet : map.entrySet()) {
                orderedMap.put(entrySet.getKey(), entrySet.getValue());
            }
        }
        return orderedMap;
    }

    /**
     * Uses the same key ordering as sortedMultiMap, applied to single-valued maps; empty input
     * yields an empty map.
     */
    public static Map<String, String> sortedCopy(LinkedHashMap<String, String> paramsMap) {
        Comparator<String> comparator = new Comparator<String>() {
            private int compareKeys(final String s1, final String s2) {
                return s1.compareTo(s2);
            }

            @Override
            public int compare(String o1, String o2) {
                return compareKeys(o1, o2);
            }
        };
        Map<String, String> orderedMap = new TreeMap<String, String>(comparator);
        if (!AppUtils.isEmpty(paramsMap)) {
            for (Map.Entry<String, String> entrySet : paramsMap.entrySet()) {
                orderedMap.put(entrySet.getKey(), entrySet.getValue());
            }
        }
        return orderedMap;
    }

    /**
     * Returns the keys in the given map's iteration order, so a map from sortedCopy yields sorted
     * keys; the list is a new ArrayList.
     */
    public static List<String> keyList(Map<String, String> paramsMap) {
        List<String> keys = new ArrayList<>();
        if (!AppUtils.isEmpty(paramsMap)) {
            Set<String> keySet = paramsMap.keySet();
            if (!AppUtils.isEmpty(keySet)) {
                keys.addAll(keySet);
            }
        }
        return keys;
    }

    /**
     * 无偏移量的字符串AES加密
     *
     * @param strMW 原始字符串
     * @param KEY   密钥
     * @return 加密后的字符串
     */
    public static String aesEncrypt(String strMW, String KEY) {
        // A blank text or key skips encryption and returns the text unchanged. A cipher failure,
        // such as a key whose UTF-8 length is not 16, 24 or 32 bytes, returns null instead.
        if (!AppUtils.isBlank(strMW) && !AppUtils.isBlank(KEY)) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("utf-8"), "AES"));
                byte[] result = cipher.doFinal(strMW.getBytes("utf-8"));
                // The ciphertext bytes are returned as the text of their Base64Codec encoding.
                return new String(Base64Codec.encode(result));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return strMW;
    }

    /**
     * 无偏移量的AES解密
     *
     * @param strJM 原始数据
     * @param KEY   密钥
     * @return 解密后的字符串
     */
    public static String aesDecrypt(byte[] strJM, String KEY) {
        try {
            // Empty input or a blank key skips decryption. Both that case and a decryption failure
            // return the input bytes decoded as text.
            if (!AppUtils.isEmpty(strJM) && !AppUtils.isBlank(KEY)) {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("utf-8"), "AES"));
                byte[] byteTemp = cipher.doFinal(strJM);
                // The decrypted bytes are read with the platform default charset, which is UTF-8
                // on Android.
                return new String(byteTemp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new String(strJM);
        }
        return new String(strJM);
    }

}
