package com.pelraria.business.app.config;

import android.content.pm.PackageManager;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.walkmonkey.R;

/** App-wide flags: login state, whether login is required (bool resource login_required), version. */
public class AppConfigUtils {
    public static boolean isLoggedIn() {
        return AccountManager.getInstance(AppContext.getContext()).isLoggedIn();
    }

    public static boolean isLoginRequired() {
        return AppContext.getContext().getResources().getBoolean(R.bool.login_required);
    }

    public static String getVersionName() {
        try {
            return AppContext.getContext().getPackageManager()
                    .getPackageInfo(AppContext.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
