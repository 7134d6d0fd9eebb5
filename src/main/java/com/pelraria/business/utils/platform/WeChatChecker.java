package com.pelraria.business.utils.platform;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the WeChat app is installed. */
public class WeChatChecker {
    private final Context context;
    private final String pkg;

    WeChatChecker(Context context, String pkg) {
        this.context = context.getApplicationContext();
        this.pkg = pkg;
    }

    public static WeChatChecker getInstance(Context context) {
        return new WeChatChecker(context, "com.tencent.mm");
    }

    public boolean isInstalled() {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
