package com.pelraria.business.permission;

import android.content.pm.PackageManager;

public class PermissionUtils {
    /** True when every result is a grant; an empty (interrupted) request counts as not granted. */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
