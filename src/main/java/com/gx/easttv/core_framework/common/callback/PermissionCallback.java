package com.gx.easttv.core_framework.common.callback;

/**
 * Result of PermissionSdk.requestPermissionsWithCallback.
 */
public interface PermissionCallback {
    void onError(String error);

    void onAllGranted();

    void onGranted(String[] permissions);

    void onDenied(String[] permissions);

    void onRationale(String[] permissions);
}
