package com.melrivik.core.config.app.lifecycle;

import android.app.Application;

/**
 * What PermissionManager.attachActivity reports: the SDK was set up (initialize) and how the
 * permission request went.
 */
public interface AttachCallback {
    void initialize(Application application);

    void onGranted(String... permissions);

    void onDenied(String... permissions);

    void onRationaleShow(String... permissions);

    void onError(String error);
}
