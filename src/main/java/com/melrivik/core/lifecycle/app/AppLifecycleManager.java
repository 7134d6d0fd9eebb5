package com.melrivik.core.lifecycle.app;

import android.app.Application;

import com.gx.easttv.core_framework.CoreFramework;

/**
 * Hands out the application the SDK was started with (set by CoreFramework.init).
 */
public final class AppLifecycleManager {
    private static final AppLifecycleManager INSTANCE = new AppLifecycleManager();

    public static AppLifecycleManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return CoreFramework.getApplication();
    }
}
