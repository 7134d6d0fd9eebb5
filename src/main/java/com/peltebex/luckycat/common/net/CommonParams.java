package com.peltebex.luckycat.common.net;

import android.app.Application;

import com.melrivik.core.common.util.NetworkUtils;
import com.peltebex.luckycat.business.manager.UserManager;

import java.util.LinkedHashMap;

/**
 * The parameters every request carries (the same keys the app adds to its web pages' URLs): the app
 * version (initBase, at start), the SDK's values once it is ready (init: soft type and name, ime, app
 * qid and type id), and at each request the device id and the network type.
 */
public class CommonParams {
    private static final LinkedHashMap<String, String> base = new LinkedHashMap<>();
    private static Application application;

    public static synchronized void initBase(Application app) {
        application = app;
        String version = "";
        try {
            version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        base.put("appver", version == null ? "" : version);
    }

    public static synchronized void init(Application app) {
        com.gx.easttv.core_framework.common.net.CommonParams sdk = com.gx.easttv.core_framework.common.net.CommonParams.getInstance();
        base.put("softtype", sdk.getSoftType());
        base.put("softname", sdk.getSoftName());
        base.put("ime", sdk.getIme());
        base.put("appqid", sdk.getAppQid());
        base.put("apptypeid", sdk.getAppTypeId());
    }

    public static synchronized LinkedHashMap<String, String> buildParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(base);
        params.put("deviceid", UserManager.getInstance().getDeviceId());
        params.put("network", application == null ? "" : NetworkUtils.getNetworkType(application));
        return params;
    }

    public static LinkedHashMap<String, String> getCommonParams() {
        return buildParams();
    }

    /** The user type of who is logged in (0 guest, 1 and up members), -1 for nobody. */
    public static String getUserFlag() {
        return String.valueOf(UserManager.getInstance().getUserType());
    }
}
