/*
 * Compares the app's current version name and code, read from the package, with the pair last
 * saved in LuckyCatPrefs. saveVersionInfo writes the current pair into the same keys the getUp
 * methods read. After a save, isVersionUnchanged therefore returns true until the installed
 * version changes.
 */
package com.peltebex.luckycat.common.util;

import android.content.Context;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.PackageUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;

public class VersionInfo {
    /**
     * 获取上次记录的app版本名
     */
    public static String getUpVersionName(Context context) {
        return AppUtils.isEmpty(context) ? "" :
                LuckyCatPrefs.getString(context, LuckyCatPrefs.KEY_STATISTICS_APP_UP_VERSION_NAME);
    }

    public static String getUpVersionCode(Context context) {
        return AppUtils.isEmpty(context) ? "" :
                LuckyCatPrefs.getString(context, LuckyCatPrefs.KEY_STATISTICS_APP_UP_VERSION_CODE);
    }
    /**
     * 获取当前app的版本名
     */
    public static String getVersionName(Context context) {
        return AppUtils.isEmpty(context) ? "" : PackageUtils.getVersionName(context);
    }

    public static String getVersionCode(Context context) {
        // The integer version code is turned into a string so it can be compared with the stored
        // string value.
        return AppUtils.isEmpty(context) ? "" : (PackageUtils.getVersionCode(context) + "");
    }

    /**
     * True only when both the stored code and the stored name equal the current ones; a null
     * context gives false.
     */
    public static boolean isVersionUnchanged(Context context){
        if(AppUtils.isEmpty(context)){
            return false;
        }
        final String upVersionCode = getUpVersionCode(context);
        final String upVersionName = getUpVersionName(context);
        final String versionCode = getVersionCode(context);
        final String versionName = getVersionName(context);
        final String temp = "upVersionCode>>" + upVersionCode + "\n"
                + "upVersionName>>" + upVersionName + "\n"
                + "versionCode>>" + versionCode + "\n"
                + "versionName>>" + versionName;
        Logger.e(temp);
        return (StringUtils.equals(upVersionCode, versionCode)
                && StringUtils.equals(upVersionName, versionName));
    }

    /**
     * 记录当前app的版本号和版本名
     */
    public static void saveVersionInfo(Context context) {
        if (AppUtils.isEmpty(context)) {
            return;
        }
        LuckyCatPrefs.putString(context, LuckyCatPrefs.KEY_STATISTICS_APP_UP_VERSION_CODE,
                getVersionCode(context));
        LuckyCatPrefs.putString(context, LuckyCatPrefs.KEY_STATISTICS_APP_UP_VERSION_NAME,
                getVersionName(context));
    }
}
