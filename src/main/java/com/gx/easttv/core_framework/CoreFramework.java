package com.gx.easttv.core_framework;

import android.app.Application;

import com.gx.easttv.core_framework.app.config.ConfigBuilder;

import java.util.Collections;
import java.util.Map;

/**
 * The framework's entry: holds the application, the debug flag and the SDK params that
 * BaseSdk hands over at start.
 */
public final class CoreFramework {
    public static boolean debug;
    private static Application application;
    private static Map<String, String> sdkParams = Collections.emptyMap();

    private CoreFramework() {
    }

    public static void init(ConfigBuilder config) {
        application = config.getApplication();
        debug = config.isDebug();
        if (config.getSdkParams() != null) {
            sdkParams = config.getSdkParams();
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static Map<String, String> getSdkParams() {
        return sdkParams;
    }
}
