/*
 * Static helpers built on MiscUtils that get the application Context through AppInitializer, clear
 * Glide caches, parse URL queries and JSON arrays, derive the channel name, format money and
 * durations, and read resources and manifest meta-data. The methods keep no state of their own,
 * and many of them return an empty or default value for null or blank input rather than throwing.
 */
package com.peltebex.luckycat.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorInt;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.CheckUtils;
import com.melrivik.core.common.util.MiscUtils;
import com.melrivik.core.config.AppSettings;
import com.peltebex.luckycat.global.AppInitializer;
import com.peltebex.luckycat.global.SdkHelper;

import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Random;

import org.json.JSONArray;

public class AppUtils extends MiscUtils {
    public static Context getAppContext() {
        return AppInitializer.getContext();
    }


    public static void clearGlideCache(Context context) {
        clearGlideCache(context, true, true);
    }

    public static void clearGlideCache(Context context, boolean clearMemory, boolean clearFiles) {
        // Does nothing outside the main process, so calls made from other processes leave both
        // caches untouched.
        if (!CheckUtils.isMainProcess(context)) return;

        try {
            if (clearMemory)
                Glide.get(context).clearMemory();
            if (clearFiles) {
                // 磁盘缓存需在子线程清除
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            }
        } catch (Exception e) {
            // Only exceptions thrown on the calling thread land here; a failure inside the
            // disk-clearing thread is not caught by this block.
            e.printStackTrace();
        }
    }


    /**
     * Splits the raw query on & and then on =, with no percent-decoding, and keeps parameters in
     * order of appearance. A repeated key takes the later value but keeps its first position. A
     * malformed or null URL is swallowed and yields an empty map.
     */
    public static LinkedHashMap<String, String> parseUrlParams(String urlStr) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        try {
            URL url = new URL(urlStr);
            String query = url.getQuery();
            if (StringUtils.isEmpty(StringUtils.trim(query))) return map;
            String[] params = StringUtils.split(query, "&");
            if (CheckUtils.isNull(params)) return map;

            for (String param : params) {
                if (StringUtils.isEmpty(StringUtils.trim(param))) continue;
                String[] keyValue = StringUtils.split(param, "=");
                if (CheckUtils.isNull(keyValue)) {
                    continue;
                } else if (keyValue.length == 2) {
                    map.put(keyValue[0], keyValue[1]);
                } else {
                    map.put(keyValue[0], null);
                }
            }
        } catch (Exception e) {
        }
        return map;
    }

    //截取渠道号
    public static String getChannelName(Context context) {
        // AppSettings.channel is the result when there is no context or the SDK channel gives no
        // parts.
        String channel = AppSettings.channel;
        if (CheckUtils.isNull(context)) {
            return channel;
        }
        String channelStr = SdkHelper.getChannel(context);
        // Only the part before the first __ is kept, so abc__xyz gives abc.
        String[] splits = StringUtils.splitByWholeSeparator(channelStr, "__");
        Logger.e("Arrays.toString(splits)>>" + Arrays.toString(splits));
        if (!CheckUtils.isNull(splits) && splits.length >= 1) {
            channel = splits[0];
        }
        return channel;
    }

    //判断颜色是否是 深色
    public static boolean isDarkColor(@ColorInt int color) {
        // Weights red, green and blue by 0.299, 0.587 and 0.114 to get brightness on a 0 to 1
        // scale, and treats the color as dark when 1 minus that brightness is at least 0.5. Black
        // gives 1 and counts as dark. Gray 128,128,128 gives about 0.498, so it counts as light.
        return 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 >= 0.5;
    }


    /**
     * Keeps index order and skips the elements that CheckUtils.isNull rejects; a null or empty
     * array gives an empty list.
     */
    public static ArrayList<String> jsonArrayToStringList(JSONArray array) {
        ArrayList<String> stringList = new ArrayList<>();
        if (CheckUtils.isNull(array) || array.length() <= 0) return stringList;
        for (int i = 0; i < array.length(); i++) {
            String opt = array.optString(i);
            if (CheckUtils.isNull(opt)) continue;
            stringList.add(opt);
        }
        return stringList;
    }

    public static ArrayList jsonArrayToObjectList(JSONArray array) {
        ArrayList objectlList = new ArrayList();
        if (CheckUtils.isNull(array) || array.length() <= 0) return objectlList;
        for (int i = 0; i < array.length(); i++) {
            Object opt = array.opt(i);
            if (CheckUtils.isNull(opt)) continue;
            objectlList.add(opt);
        }
        return objectlList;
    }
    /**
     * Truncates to two decimals toward zero: 12.349 gives 12.34, -1.239 gives -1.23 and 5 gives
     * 5.00. Null comes back as null, and a non-numeric string makes the BigDecimal constructor
     * throw.
     */
    public static String formatDecimalDown(String money) {
        String result = money;
        if (CheckUtils.isNull(money)) return result;
        BigDecimal money_deci = new BigDecimal(money);
        money_deci = money_deci.setScale(2, BigDecimal.ROUND_DOWN);
        result = String.valueOf(money_deci);
        return result;
    }

    /**
     * Rounds to two decimals away from zero: 12.341 gives 12.35 and -1.231 gives -1.24.
     */
    public static String formatDecimalUp(String money) {
        String result = money;
        if (CheckUtils.isNull(money)) return result;
        BigDecimal money_deci = new BigDecimal(money);
        money_deci = money_deci.setScale(2, BigDecimal.ROUND_UP);
        result = String.valueOf(money_deci);
        return result;
    }


    /**
     * Gives mm:ss and adds an hh: prefix only from one full hour up; negative input gives 00:00.
     * For example, 3725 splits into 1 h, 2 min and 5 s, giving 01:02:05, while 125 gives 02:05.
     */
    public static String formatDuration(long second) {
        String result = "";
        if (second < 0) return "00:00";
        long hour = second / 3600;
        long minute = second / 60 % 60;
        second = second % 60;
        result += zeroPad(2, minute);
        result += ":";
        result += zeroPad(2, second);
        if (hour > 0) {
            result = zeroPad(2, hour) + ":" + result;
        }
        return result;
    }

    /**
     * Pads with leading zeros to at least two digits; longer numbers, such as 100 hours, are
     * printed in full.
     */
    private static String zeroPad(int width, long n) {
        int widthClip = width;
        if (width < 2) {
            widthClip = 2;
        }

        String format = "%0" + widthClip + "d";
        return String.format(format, n);
    }


    //文本高亮
    public static String highlightKeyword(String text, String key) {
        // The result is HTML markup wrapping every occurrence of key; an empty text or key returns
        // text unchanged.
        if (CheckUtils.isEmpty(text) || CheckUtils.isEmpty(key)) return text;
        return StringUtils.replace(text, key, String.format("<font color=\"#5cacee\">%s</font>", key));
    }

    public static String getStringResource(int resId) {
        Context context = getAppContext();
        if (CheckUtils.isNull(context) || CheckUtils.isInvalidId(resId)) return "";
        return context.getString(resId);
    }

    /**
     * Entries that are not resource references come back as -1. The TypedArray is recycled only
     * after every id has been read.
     */
    public static int[] getResourceIdArray(Context ctx, @ArrayRes int arrayId) {
        if (CheckUtils.isNull(ctx)) return null;
        TypedArray ta_id = ctx.getResources().obtainTypedArray(arrayId);
        int len = ta_id.length();
        int[] resourceIds = new int[len];
        for (int i = 0; i < len; i++) {
            resourceIds[i] = ta_id.getResourceId(i, -1);
        }
        ta_id.recycle();
        return resourceIds;
    }

    public static String getShareInstallAppKey(Context ctx) {
        return getMetaDataString(ctx, "com.shareinstall.APP_KEY");
    }

    /**
     * Returns an empty string for a null context, an empty key or any exception, such as an absent
     * meta-data bundle. It returns null when the bundle exists but lacks the key.
     */
    public static String getMetaDataString(Context ctx, String key) {
        String metaData = "";
        if (ctx == null || TextUtils.isEmpty(key)) {
            return metaData;
        }
        try {
            metaData = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }

    /**
     * Each character is an index from 0 to 61 into range, so the result mixes upper case, lower
     * case and digits; a count of zero or less gives an empty string.
     */
    public static String randomAlphanumeric(int count) {
        Random random = new Random();
        int n = count;                // number of characters
        String range = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer various = new StringBuffer();
        for (int i = 0; i < n; i++) {
            int number = random.nextInt(62);
            various.append(range.charAt(number));
        }
        return various.toString();
    }

}
