package com.sh.sdk.shareinstall;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * ShareInstall's entry point: start-up with the app key from the manifest's com.shareinstall.APP_KEY,
 * and activity dots. ShareInstall's own attribution server is not rebuilt: a dot is written to the
 * log, where that server would receive it.
 */
public class ShareInstall {
    private static final String TAG = "ShareInstall";
    private static final ShareInstall instance = new ShareInstall();

    private String appKey = "";

    public static ShareInstall getInstance() {
        return instance;
    }

    public void init(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            appKey = meta == null ? "" : String.valueOf(meta.get("com.shareinstall.APP_KEY"));
        } catch (PackageManager.NameNotFoundException e) {
            appKey = "";
        }
    }

    public void dotActivity(String dotId, String status, String statusCode, String actId, String subActId,
                            String materialId, String type) {
        Log.i(TAG, "dot " + appKey + " " + actId + " " + subActId + " " + materialId + " " + type);
    }
}
