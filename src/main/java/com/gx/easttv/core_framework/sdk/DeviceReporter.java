package com.gx.easttv.core_framework.sdk;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.gx.easttv.core_framework.CoreFramework;

/**
 * Device report of the SDK's debug mode: the device and the SDK params, written to the log
 * (no endpoint is known for it).
 */
class DeviceReporter {
    void report(Application application) {
        Log.i("DeviceReporter", application.getPackageName() + " " + Build.MANUFACTURER + " " + Build.MODEL
                + " sdk " + Build.VERSION.SDK_INT + " " + CoreFramework.getSdkParams());
    }
}
