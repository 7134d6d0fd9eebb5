package com.gx.easttv.core_framework.easypermission.runtime.group;

import android.Manifest;

public final class PermissionGroup {
    /** What the app asks for at start: phone state and location. */
    public static final String[] DEFAULT = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

    private PermissionGroup() {
    }
}
