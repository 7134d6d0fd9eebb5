package com.melrivik.core.lifecycle.foreground;

import android.app.Application;

import com.gx.easttv.core_framework.common.base.BaseObject;

/**
 * Used to add application initialization logic
 */
public abstract class AppInitializer extends BaseObject {
    /**
     * Application initialization is used to initialize or register Application-related objects.
     *
     * @param application application context
     */
    public abstract void initialize(Application application);
}
