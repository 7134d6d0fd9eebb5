/*
 * Static helpers for process checks, color blending and parsing, regular-expression string tests,
 * context unwrapping, component lookup, class-name keys and date formatting. The class extends
 * NullUtils so its isEmpty checks are available here and to subclasses. Each method stands alone;
 * the only shared state is the three static URL prefix fields, which isNotNetUrl reads.
 */
package com.melrivik.core.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.DateFormat;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.DensityUtils;
import com.gx.easttv.core_framework.utils.KeyUtils;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class AppUtils extends NullUtils {

    public static String HTTP_PREFIX = "http://";
    public static String HTTPS_PREFIX = "https://";
    public static String FILE_PREFIX = "file://";

    /**
     * Finds the entry for the current pid among the running app processes and compares its process
     * name with the package name, which Android uses as the name of the default process. Returns
     * false if the pid is not listed.
     */
    public static boolean isMainProcess(Context context) {
        if (AppUtils.isEmpty(context)) {
            return false;
        }
        String mainProcessName = context.getApplicationInfo().packageName;
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo: activityManager.getRunningAppProcesses()) {
            if (processInfo.pid == myPid) {
                return mainProcessName.equals(processInfo.processName);
            }
        }
        return false;
    }

    /**
     * 根据比例，计算两种颜色比例的颜色融合色
     *
     * @param color1 初始颜色
     * @param color2 终点颜色
     * @param ratio  0.0-1.0
     * @return 融合以后的颜色 argb
     */
    public static int blendColors(int color1, int color2, double ratio) {

        // Blends each channel linearly and rounds by adding 0.5 before truncating. For example,
        // color1 #40333333 and color2 #FF333333 at ratio 0.5 give alpha (255 - 64) * 0.5 + 0.5 +
        // 64 = 160 (0xa0) and keep each color channel at 0x33, so the result is #a0333333. Only
        // alpha is capped at 255.
        int a1 = Color.alpha(color1);
        int r1 = Color.red(color1);
        int b1 = Color.blue(color1);
        int g1 = Color.green(color1);
        int a2 = Color.alpha(color2);
        int r2 = Color.red(color2);
        int b2 = Color.blue(color2);
        int g2 = Color.green(color2);

        // A fully transparent alpha is read as opaque, so blending from #00333333 behaves like
        // blending from #FF333333.
        if (a1 == 0) {
            a1 = 255;
        }
        if (a2 == 0) {
            a2 = 255;
        }

        int rl = (int) (r1 + ((r2 - r1) * ratio + 0.5));
        int gl = (int) ((g2 - g1) * ratio + 0.5 + g1);
        int bl = (int) (b1 + ((b2 - b1) * ratio + 0.5));
        int al = (int) ((a2 - a1) * ratio + 0.5 + a1);

        al = Math.min(al, 255);

        int returnColor = Color.argb(al, rl, gl, bl);
        return returnColor;
    }

    /**
     * @param color1 初始颜色  #40333333
     * @param color2 终点颜色  #FF333333
     * @param ratio  融合百分比 0.00 - 1.00
     * @return 融合颜色 #40333333，解析失败返回空串
     */
    public static String blendHexColors(String color1, String color2, double ratio) {
        // Parses both strings with Color.parseColor, blends them and writes the result as
        // #aarrggbb; any exception or other throwable gives the empty string.
        String target = "";
        try {
            int c1 = Color.parseColor(color1);
            int c2 = Color.parseColor(color2);
            int color = AppUtils.blendColors(c1, c2, ratio);
            int alpha = Color.alpha(color);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            // %02x pads each channel to two lowercase hex digits; for example, alpha 160 becomes
            // a0.
            target = String.format(Locale.US, "#%02x%02x%02x%02x", alpha, red, green, blue);
        } catch (Exception e) {
            target = "";
            Logger.e("");
            return target;
        } catch (Throwable e) {
            Logger.e("");
            return target;
        }
        Logger.e(target);
        return target;
    }

    /**
     * 资源ID是否合法，不是0， 也不是-1。
     */
    public static boolean isValidId(int id) {
        // Both 0 and -1 count as no resource.
        return id != 0 && id != -1;
    }

    /**
     * 资源ID是否非法，即为0或-1。
     */
    public static boolean isInvalidId(int id) {
        return !isValidId(id);
    }

    public static boolean isNotNetUrl(String urlStr) {
        return isEmptyString(urlStr) || !StringUtils.startsWithAny(urlStr, new CharSequence[]{HTTP_PREFIX, HTTPS_PREFIX});
    }

    /**
     * 是否为手机号码
     */
    public static boolean isMobileNumber(String mobile) {
        // Matches exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits. For
        // example, 13800000000 matches and 16000000000 does not.
        Pattern p = Pattern.compile("^[1][3-578]\\d{9}$");
        return p.matcher(mobile).matches();
    }

    /**
     * 是否全是数字
     */
    public static boolean isDigits(String str) {
        // The star also matches the empty string, so an empty input returns true.
        Pattern p = Pattern.compile("[0-9]*");
        return p.matcher(str).matches();
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * Unwraps ContextWrapper base contexts recursively until an Activity is found. A context that
     * is neither an Activity nor a wrapper gives null.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            return findActivity(contextWrapper.getBaseContext());
        } else {
            return null;
        }
    }

    /**
     * list 转 String[]数组，只复制引用；list为空时返回null。
     */
    public static String[] toStringArray(List<String> list) {
        if (isEmpty(list)) {
            return null;
        }
        // Copies element references in list order.
        String[] str = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            str[i] = list.get(i);
        return str;
    }

    /**
     * 测量字符串宽
     */
    public static int measureTextWidth(String str, float targetWidth) {
        // targetWidth is used as the text size after passing through DensityUtils.toPx, and the
        // measured width is truncated to an int.
        Paint paint = new Paint();
        paint.setTextSize(DensityUtils.toPx(targetWidth));
        int width = (int) paint.measureText(str);
        return width;
    }

    /**
     * 解析颜色字符串, 若失败，则返回默认值defaultColor
     */
    public static int parseColorOr(String s, int defaultColor) {
        int color = defaultColor;
        // The literal text "null" is handled like a missing value and keeps defaultColor, as does
        // any string that Color.parseColor rejects.
        if (!isEmpty(s) && !StringUtils.equals("null", s)) {
            try {
                color = Color.parseColor(s);
            } catch (Exception e) {
            }
        }
        return color;
    }

    public static boolean isComponentAvailable(Context context, String packageName, String className) {
        boolean available = false;
        if (!isEmpty(context)) {
            PackageManager packageManager = context.getPackageManager();
            if (!isEmpty(packageManager)) {
                // Available means at least one activity resolves for this explicit package and
                // class name.
                Intent intent = new Intent();
                intent.setClassName(packageName, className);
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                if (!isEmpty(list)) {
                    available = true;
                }
            }
        }
        return available;
    }

    public static String getClassName(Class<?> clazz){
        // A null class gives the empty string, here and in getSimpleClassName.
        return isEmpty(clazz) ? "" : clazz.getName();
    }

    public static String getSimpleClassName(Class<?> clazz){
        return isEmpty(clazz) ? "" : clazz.getSimpleName();
    }

    public static String getClassKey(Class<?> clazz){
        return  KeyUtils.toKey(getClassName(clazz));
    }

    public static String getSimpleClassKey(Class<?> clazz){
        return  KeyUtils.toKey(getSimpleClassName(clazz));
    }

    public static String formatTimestamp(String timestamp, String formatPattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatPattern);
        // timestamp must be epoch milliseconds written as a decimal string; non-numeric text
        // throws NumberFormatException from the Long constructor. Formatting uses the default
        // locale and time zone.
        long time = new Long(timestamp);
        return sdf.format(new Date(time));

    }

    /**
     * 格式化时间
     *
     * @param datetime      时间
     * @param oldPattern    原来的格式，例如："yyyy-MM-dd HH:mm:ss" 默认的格式
     * @param targetPattern 最终的结果格式，例如："MM-dd HH:mm" 如果为空，则使用默认的格式
     **/
    public static String convertDateFormat(String datetime, String oldPattern, String targetPattern) {
        // Either pattern falls back to yyyy-MM-dd HH:mm:ss when empty, so with both patterns
        // empty, a valid input comes back in that same pattern.
        if (isEmptyString(oldPattern)) {
            oldPattern = "yyyy-MM-dd HH:mm:ss";// 默认的格式
        }
        if (isEmptyString(targetPattern)) {
            targetPattern = "yyyy-MM-dd HH:mm:ss";
        }

        if (isEmptyString(datetime)) {
            return "";
        }
        // Both formatters use the default locale and time zone, so the parsed instant is printed
        // in the same zone it was read in.
        SimpleDateFormat format = new SimpleDateFormat(oldPattern);
        Date date = null;
        try {
            date = format.parse(datetime);
        } catch (ParseException e) {
            // A parse failure is logged and gives an empty string.
            e.printStackTrace();
            Logger.e("oldPattern 格式不对");
            return "";
        }
        SimpleDateFormat format2 = new SimpleDateFormat(targetPattern);
        return format2.format(date);
    }

}
