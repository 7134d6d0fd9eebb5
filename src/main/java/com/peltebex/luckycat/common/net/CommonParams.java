package com.peltebex.luckycat.common.net;

import android.app.Application;
import android.os.Build;

import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.common.util.AppUtils;

import java.util.LinkedHashMap;

/**
 * The parameters every request carries: app type, package, version, system and device (initBase,
 * at start), the channel (init, once the SDK is ready) and the device id.
 */
public class CommonParams {
    private static final LinkedHashMap<String, String> base = new LinkedHashMap<>();

    public static synchronized void initBase(Application application) {
        base.put("softtype", application.getString(R.string.app_type_id));
        base.put("softname", application.getPackageName());
        String version = "";
        try {
            version = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        base.put("ver", version == null ? "" : version);
        base.put("os", "Android");
        base.put("osver", Build.VERSION.RELEASE);
        base.put("device", Build.MODEL);
    }

    public static synchronized void init(Application application) {
        base.put("appqid", AppUtils.getChannelName(application));
    }

    public static synchronized LinkedHashMap<String, String> buildParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>(base);
        params.put("deviceid", UserManager.getInstance().getDeviceId());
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
