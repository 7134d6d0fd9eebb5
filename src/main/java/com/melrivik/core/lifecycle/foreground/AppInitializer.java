package com.melrivik.core.lifecycle.foreground;

import android.app.Application;

import com.gx.easttv.core_framework.common.base.BaseObject;
import com.melrivik.core.config.app.lifecycle.AttachCallback;

/**
 * Used to add application initialization logic
 */
public abstract class AppInitializer extends BaseObject implements AttachCallback {
    /**
     * Application initialization is used to initialize or register Application-related objects.
     *
     * @param application application context
     */
    public abstract void initialize(Application application);

    @Override
    public void onGranted(String... permissions) {
    }

    @Override
    public void onDenied(String... permissions) {
    }

    @Override
    public void onRationaleShow(String... permissions) {
    }

    @Override
    public void onError(String error) {
    }
}
