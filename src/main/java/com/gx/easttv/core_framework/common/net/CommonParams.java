package com.gx.easttv.core_framework.common.net;

import android.app.Application;
import android.provider.Settings;

import com.gx.easttv.core_framework.CoreFramework;

/**
 * The SDK's common request values, from the params BaseSdk gave CoreFramework and the device.
 */
public class CommonParams {
    private static final CommonParams INSTANCE = new CommonParams();

    public static CommonParams getInstance() {
        return INSTANCE;
    }

    private String param(String key) {
        String value = CoreFramework.getSdkParams().get(key);
        return value == null ? "" : value;
    }

    public String getSoftType() {
        return param("softtype");
    }

    public String getSoftName() {
        return param("softname");
    }

    public String getAppQid() {
        return param("appqid");
    }

    public String getAppTypeId() {
        return param("apptypeid");
    }

    /** The device's Android id ("" before CoreFramework.init). */
    public String getDeviceId() {
        Application app = CoreFramework.getApplication();
        String id = app == null ? null : Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The ime value is the device id. */
    public String getIme() {
        return getDeviceId();
    }

    /** No position is known to the SDK. */
    public String getPosition() {
        return "";
    }
}
