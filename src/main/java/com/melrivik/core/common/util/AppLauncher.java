/*
 * Static helpers that find this package's launcher activity through the package manager, then use
 * it to start or recognise the app's entry screen. They also check foreground state, installed
 * packages and launcher intents. getLauncherActivityName is the shared first step: the start and
 * identity methods call it and treat an empty result as "do nothing" or "not the launcher".
 * Foreground and open-activity state come only from AppForegroundTracker, so answers reflect
 * whatever that tracker has recorded. Starts add FLAG_ACTIVITY_NEW_TASK so a non-activity context
 * can launch them.
 */
package com.melrivik.core.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.gx.easttv.core_framework.utils.LifecycleUtils;
import com.gx.easttv.core_framework.utils.LooperHandler;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.widget.toast.util.ToastUtils;
import com.melrivik.core.lifecycle.foreground.AppForegroundTracker;

import java.util.Collection;
import java.util.List;

public class AppLauncher {
    public static boolean isInBackground(Context context) {
        // The result comes only from the tracker's application-level foreground flag, negated.
        return !AppForegroundTracker.isApplicationInForeground();
    }

    /**
     * 查找Activity
     */
    public static Activity getActivity(View view) {
        return LifecycleUtils.findActivity(view);
    }

    /**
     * 查找Activity
     */
    public static Activity findActivity (View view) {
        // Same lookup as getActivity, so both names give the same result for a given view.
        return LifecycleUtils.findActivity(view);
    }

    public static void startLauncherActivity(Context context) {
        // Non-forced start: nothing is launched if the tracker already reports the launcher
        // activity open.
        startLauncherActivityForced(context, false);
    }

    /**
     * 强制拉起，不传参
     */
    public static void startLauncherActivityForced(Context context, boolean force) {
        if (AppUtils.isNull(context)) {
            return;
        }

        // An empty name means no MAIN/LAUNCHER activity of this package was found, and nothing is
        // started.
        String activityName = getLauncherActivityName(context, context.getPackageName());
        // With force false, an activity the tracker reports open is not started again; with force
        // true it is started anyway. For example, open and force=false returns, while open and
        // force=true starts it.
        if (!AppUtils.isEmpty(activityName) && (!AppForegroundTracker.isActivityOpen(activityName) || force)) {
            try {
                // The class is loaded by name; if it cannot be found in this process the exception
                // is swallowed and no start happens.
                Class clazz = Class.forName(activityName);
                Intent intent = new Intent(context, clazz);
                // NEW_TASK is required when context is not an Activity, such as an Application
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
            }
        }
    }

    /**
     * 是否是要启动的App
     */
    public static boolean isLauncherActivity(Context context, Activity activity) {
        if (AppUtils.isNull(context) || AppUtils.isNull(activity)) {
            return false;
        }

        boolean isAppLaunched = false;

        String activityName = getLauncherActivityName(context, context.getPackageName());
        if (!AppUtils.isEmpty(activityName)) {
            // Exact string match on the runtime class's fully qualified name, so a subclass of the
            // launcher activity gives false.
            isAppLaunched = StringUtils.equals(activity.getClass().getName(), activityName);
        }

        return isAppLaunched;
    }

    /**
     * 应用启动入口
     */
    public static void startActivityOfClass(Context context, Class clazz) {
        if (AppUtils.isNull(context)) {
            return;
        }

        String activityName = getLauncherActivityName(context, context.getPackageName());

        // The launcher name only gates the start. clazz is started, whatever class it is, only
        // when a launcher activity exists and the tracker does not report it open.
        if (!StringUtils.isEmpty(activityName) && !AppForegroundTracker.isActivityOpen(activityName)) {
            try {
                Intent intent = new Intent(context, clazz);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Any exception from startActivity is caught and ignored, so the caller gets no
                // signal of failure.
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 应用启动入口
     * @param context
     * @param packageName
     */
    public static String getLauncherActivityName(final Context context, final String packageName) {
        String activityName = "";

        if (AppUtils.isNull(context) || AppUtils.isEmpty(packageName)) {
            return activityName;
        }

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = context.getPackageManager();
        // Queries every activity visible to the package manager that answers MAIN with LAUNCHER,
        // not just this package's; the loop below filters by package.
        List<ResolveInfo> infoList = pm.queryIntentActivities(intent, 0);
        if (!AppUtils.isEmpty((Collection) infoList)) {
            for (int i = 0; i < infoList.size(); i++) {
                ResolveInfo info = infoList.get(i);
                // activityName is overwritten for each entry, but only a package match returns it.
                // After the loop the method returns empty, so a non-match never leaks the last
                // name seen.
                activityName = info.activityInfo.name;
                // When a package has several launcher activities, the first in the package
                // manager's order wins.
                if (StringUtils.equals(packageName, info.activityInfo.packageName)) {
                    return activityName;
                }
            }
        }
        return "";
    }

    /**
     * 打开微信
     */
    public static void openWeChat(final Context context) {
        if (AppUtils.isNull(context)) {
            return;
        }
        // The launch is posted to the main looper with a 500 ms delay, so the method returns at
        // once and the start happens later on the UI thread, even if called from a background
        // thread.
        LooperHandler handler = new LooperHandler(Looper.getMainLooper());
        handler.postDelayedTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // Targets a fixed package and activity explicitly. If that component is
                    // absent, startActivity throws ActivityNotFoundException, which is answered
                    // with a toast.
                    ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cn);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Tells the user to install the target app; other exception types are not
                    // caught here.
                    ToastUtils.show(context, "检查到您手机没有安装微信，请安装后使用该功能");
                }
            }
        }, 500);
    }

    public static boolean isPackageInstalled(Context context, String pkgName) {
        if (AppUtils.isNull(context) || AppUtils.isEmpty(pkgName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // Scans the full installed-package list linearly; null entries are skipped and the first
        // name match ends the loop.
        List<PackageInfo> installedPackageList = pm.getInstalledPackages(0);
        boolean installed = false;
        if (!AppUtils.isEmpty((Collection) installedPackageList)) {
            for (int i = 0; i < installedPackageList.size(); i++) {
                PackageInfo info = installedPackageList.get(i);
                if (AppUtils.isNull(info)) {
                    continue;
                }
                if (StringUtils.equals(pkgName, info.packageName)) {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

    /** The activity was started by the launcher's MAIN/LAUNCHER intent. */
    public static boolean isDuplicateLaunch(Context context, Activity activity) {
        // A null activity or a null intent yields false; true needs both ACTION_MAIN and
        // CATEGORY_LAUNCHER on the intent.
        Intent intent = activity == null ? null : activity.getIntent();
        return intent != null && Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
    }

    public static boolean isAppForeground(Application application) {
        // Same tracker flag as isInBackground, without the negation.
        return AppForegroundTracker.isApplicationInForeground();
    }
}
