package com.melrivik.core.common.util;

import android.app.Activity;

/**
 * The null/empty checks of AppUtils under the name the app also uses.
 */
public class CheckUtils extends AppUtils {

    public static boolean checkPermission(Activity activity, String permission) {
        return hasPermission(activity, permission);
    }
}
