package com.gx.easttv.core_framework.app.config;

import android.app.Application;

import java.util.Map;

/**
 * The settings CoreFramework.init takes.
 */
public class ConfigBuilder {
    private Application application;
    private boolean debug;
    private Map<String, String> sdkParams;

    public ConfigBuilder setApplication(Application application) {
        this.application = application;
        return this;
    }

    public ConfigBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public ConfigBuilder setSdkParams(Map<String, String> sdkParams) {
        this.sdkParams = sdkParams;
        return this;
    }

    public ConfigBuilder build() {
        return this;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isDebug() {
        return debug;
    }

    public Map<String, String> getSdkParams() {
        return sdkParams;
    }
}
