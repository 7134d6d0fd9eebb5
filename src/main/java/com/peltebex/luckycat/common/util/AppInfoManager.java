/*
 * Gathers device and app information: whether a screen lock is set, a cached list of user-app
 * descriptions, the app's first install time, and the labels of packages with running services or
 * processes. Results are cached in LuckyCatPrefs. The app list carries an uptime timestamp that
 * expires it after one hour, and the install time is kept once found. List results are sorted with
 * a Chinese-locale collator and joined with the "@#@" separator.
 */
package com.peltebex.luckycat.common.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.LooperHandler;
import com.gx.easttv.core_framework.utils.lang.NumberUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.common.bean.Type;

import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AppInfoManager {
    public static AppInfoManager getInstance() {
        if (null == instance) {
            synchronized (AppInfoManager.class) {
                if (null == instance) {
                    instance = new AppInfoManager();
                }
            }
        }
        return instance;
    }

    private LooperHandler mainHandler = new LooperHandler(Looper.getMainLooper());

    private AppInfoManager() {

    }
    private static volatile AppInfoManager instance;
    private static final String SEPARATOR = "@#@";
    /**
     * Chinese-locale Collator used as the comparator for both sorted lists, ordering names by that
     * locale's collation rules.
     */
    private static final Comparator<Object> collator = Collator.getInstance(Locale.CHINA);

    /**
     * 检查系统设备有没有屏幕锁
     *
     * @return true:已加锁，false：锁屏未开启
     */
    public boolean isDeviceSecure(Context ctx) {
        if (AppUtils.isEmpty(ctx)) {
            return false;
        }

        boolean retval = false;
        try {
            // API 16 and later ask KeyguardManager; older releases call the hidden
            // LockPatternUtils.isSecure by reflection, and any exception leaves the result false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                KeyguardManager keyguardManager = (KeyguardManager) ctx
                        .getSystemService(Context.KEYGUARD_SERVICE);
                retval = keyguardManager.isKeyguardSecure();
            } else {
                Class<?> lockPatternClass = Class
                        .forName("com.android.internal.widget.LockPatternUtils");
                Object lockPatternObject = lockPatternClass.getConstructor(Context.class).newInstance(
                        ctx.getApplicationContext());
                Method method = lockPatternClass.getMethod("isSecure");

                retval = (Boolean) method.invoke(lockPatternObject);
            }
        } catch (Exception e) {
        }

        return retval;
    }

    /**
     * Rebuilds the cached app list only if it is empty or stale, and discards the returned string.
     */
    public void refreshAppInfo(Context context) {
        getAppInfoList(context);
    }

    private String getAppInfoList(Context context) {
        if (AppUtils.isEmpty(context)) {
            return "";
        }
        String appsInfo = LuckyCatPrefs.getString(context, LuckyCatPrefs.KEY_APP_INFO_LIST);
        // A missing timestamp defaults to the current uptime, so differTime comes out as zero or a
        // few milliseconds, and zero triggers a rebuild through the <= 0 test.
        final long lastGetTime = NumberUtils.toLong(LuckyCatPrefs.getString(context, LuckyCatPrefs.KEY_TIME_APP_INFO_LIST,
                SystemClock.elapsedRealtime() + ""));
        long curTime = SystemClock.elapsedRealtime();
        final long differTime = curTime - lastGetTime;
        // Rebuild after more than one hour (3,600,000 ms), or when the difference is zero or
        // negative, which a timestamp from before a reboot can produce because elapsedRealtime
        // restarts at boot.
        final boolean refresh = (differTime > 1 * 60 * 60 * 1000)
                || (differTime <= 0);
        if (AppUtils.isEmpty(appsInfo) || refresh) {
            appsInfo = joinDescriptions(AppListUtils.getUserApps(context));
            LuckyCatPrefs.putString(context, LuckyCatPrefs.KEY_APP_INFO_LIST, appsInfo);
            LuckyCatPrefs.putString(context, LuckyCatPrefs.KEY_TIME_APP_INFO_LIST, curTime + "");
        }
        return appsInfo;
    }

    private String joinDescriptions(List<Type> types) {
        if (AppUtils.isEmpty((Collection) types)) {
            return "";
        }
        ArrayList<String> descriptions = new ArrayList();
        for (int i = 0; i < types.size(); i++) {
            String des = types.get(i).getDesc();
            if (!AppUtils.isBlank(des)) {
                descriptions.add(des);
            }
        }
        StringBuilder sb = new StringBuilder();
        if (!AppUtils.isEmpty((Collection) descriptions)) {
            Collections.sort(descriptions, collator);
            for (String desc : descriptions) {
                sb.append(desc).append(SEPARATOR);
            }
        }
        final String returnValue = sb.toString();
        // The loop appends SEPARATOR after every item, so the final one is stripped here.
        return StringUtils.removeEnd(returnValue, SEPARATOR);
    }

    /**
     * Returns the cached first-install time. If none is cached, it finds this app among the
     * installed packages and caches its PackageInfo.firstInstallTime, in milliseconds since the
     * epoch, as a string. It returns an empty string if the app is not found or the lookup throws.
     */
    public String getFirstInstallTime(Context context) {
        if (AppUtils.isEmpty(context)) {
            return "";
        }
        String retTime = LuckyCatPrefs.getString(context, LuckyCatPrefs.KEY_FIRST_INSTALL_TIME);
        if (AppUtils.isBlank(retTime)) {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = null;
            try {
                packages = pm.getInstalledPackages(0);
                if (packages == null) {
                    return "";
                }
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    if (packageInfo != null && StringUtils.equals(packageInfo.packageName, context.getPackageName())) {
                        retTime = packageInfo.firstInstallTime + "";
                        String ss = "firstInstallTime>>" + retTime;
                        Logger.e(ss);
                        LuckyCatPrefs.putString(context, LuckyCatPrefs.KEY_FIRST_INSTALL_TIME, retTime);
                        return retTime;
                    }
                }
            } catch (Exception e) {
            }
            retTime = "";
        }
        return retTime;
    }

    /**
     * 正在运行的应用名称（用@#@分隔）
     */
    public String getInstalledAppNames(Context context) {
        // The names come from getRunningPackages, meaning packages with running non-system
        // services or running processes, mapped to their app labels.
        Set<String> packageNames = getRunningPackages(context);
        if (packageNames.size() > 0) {
            List<String> appNames = new ArrayList<String>();
            for (String packageName : packageNames) {
                // A blank package name clears the app-list timestamp and rebuilds the cached app
                // list before the entry is skipped.
                if (AppUtils.isBlank(packageName)) {
                    LuckyCatPrefs.putString(context, LuckyCatPrefs.KEY_TIME_APP_INFO_LIST, "");
                    getAppInfoList(context);
                    continue;
                }
                // Packages whose label cannot be resolved yield null and are left out.
                String applicationName = getAppLabel(context, packageName);
                if (!AppUtils.isBlank(applicationName)) {
                    appNames.add(applicationName);
                }
            }

            if (appNames.size() > 0) {
                Collections.sort(appNames, collator);
                StringBuffer result = new StringBuffer();

                for (int i = 0; i < appNames.size(); i++) {
                    result.append(appNames.get(i) + SEPARATOR);
                }

                String packageNamesStr = result.toString();

                // Strips the trailing SEPARATOR left by the loop, e.g. "A@#@B@#@" becomes "A@#@B".
                if (packageNamesStr.endsWith(SEPARATOR)) {
                    packageNamesStr = packageNamesStr.substring(0, packageNamesStr.lastIndexOf(SEPARATOR));
                }

                return packageNamesStr;
            }
        }

        // When nothing was found, the literal string "null" is returned, not a null reference.
        return "null";
    }

    /**
     * Looks the package up in PackageManager; an unknown package, any other exception or a null
     * context yields null.
     */
    public static String getAppLabel(Context context, String packageName) {
        if (AppUtils.isEmpty(context)) {
            return null;
        }
        String appLabel = null;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            appLabel = pm.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
        }
        return appLabel;
    }

    private void ensureHandler() {
        if (AppUtils.isEmpty(mainHandler)) {
            mainHandler = new LooperHandler(Looper.getMainLooper());
        }
    }

    // 获得app运行包信息
    private Set<String> getRunningPackages(Context context) {
        // Collects package names into a set, so each appears once. On API 21 and later it reads
        // running services and keeps those not flagged as system processes. Before that, it reads
        // every package of every running app process.
        Set<String> result = new HashSet<String>();

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return result;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Integer.MAX_VALUE asks for all running services without a cap.
                List<ActivityManager.RunningServiceInfo> procList = manager.getRunningServices(Integer.MAX_VALUE);
                if (procList != null) {
                    for (ActivityManager.RunningServiceInfo running : procList) {
                        // 非系统app, 才返回
                        if ((running.flags & ActivityManager.RunningServiceInfo.FLAG_SYSTEM_PROCESS) == 0) {
                            String pkg = running.service.getPackageName();
                            if (!result.contains(pkg)) {
                                result.add(pkg);
                            }
                        }
                    }
                }
            } else {
                List<ActivityManager.RunningAppProcessInfo> procList = manager.getRunningAppProcesses();
                if (procList != null) {
                    for (ActivityManager.RunningAppProcessInfo running : procList) {
                        String[] pkgNames = running.pkgList;
                        for (int i = 0; i < pkgNames.length; i++) {
                            String pkg = pkgNames[i];
                            if (!result.contains(pkg)) {
                                result.add(pkg);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are printed, and whatever was collected so far is returned.
            e.printStackTrace();
        }

        return result;
    }
    
}
