/*
 * Builds a list of installed packages as Type entries and offers a helper that ends the app's
 * process. getUserApps narrows getInstalledApps to non-system packages. Each entry carries the
 * package name as title, the visible label as desc and the version code as indexStr. exitApp
 * releases the PermissionManager singleton and then kills the current process.
 */
package com.peltebex.luckycat.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.gx.easttv.core_framework.utils.NullUtils;
import com.melrivik.core.common.util.AppLauncher;
import com.melrivik.core.config.app.PermissionManager;
import com.peltebex.luckycat.common.bean.Type;

import java.util.ArrayList;
import java.util.List;

public class AppListUtils extends AppLauncher {

    public static List<Type> getUserApps(Context context) {
        return getInstalledApps(context, false);
    }


    /**
     * Returns an empty list for a null context. Any exception during the scan is swallowed and the
     * entries gathered before it are returned, so the result may be partial.
     */
    public static List<Type> getInstalledApps(Context context, boolean containSysApp) {
        List<Type> apps = new ArrayList<Type>();
        if (context == null) {
            return apps;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flag value 0 asks for the basic PackageInfo, which holds the packageName,
            // applicationInfo and versionCode read below.
            List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
            if (packageInfoList == null) {
                return apps;
            }
            for (int i = 0; i < packageInfoList.size(); i++) {
                PackageInfo pk = packageInfoList.get(i);
                if (pk == null) {
                    continue;
                }
                String packageName = pk.packageName;
                if (NullUtils.isEmpty(packageName)) {
                    continue;
                }
                ApplicationInfo applicationInfo = pk.applicationInfo;
                // With containSysApp false, packages with the FLAG_SYSTEM bit set are skipped.
                // With true, every package that has a non-empty name is kept.
                if (containSysApp || (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    Type type = new Type();
                    type.setTitle(packageName);
                    applicationInfo = pk.applicationInfo;
                    CharSequence appName = packageManager.getApplicationLabel(applicationInfo);
                    if (appName != null) {
                        type.setDesc(appName.toString());
                    }
                    // The version code is stored as its decimal string, e.g. 42 becomes "42".
                    type.setIndexStr(pk.versionCode + "");
                    apps.add(type);
                }
            }
        } catch (Exception e) {
            // 出错时返回已收集的应用
        }
        return apps;
    }


    public static void exitApp() {
        // The release runs first because the kill below ends the process.
        PermissionManager.getInstance().release();
        Process.killProcess(Process.myPid());
    }
}
