/*
 * Holds the SDK's process-wide configuration and derives the app qid from an origin channel plus
 * an install date. The qid, its origin and the install time in milliseconds are kept under
 * preference keys, so after the first run resolveAppQid returns the stored qid instead of building
 * a new one. initAppQid rebuilds the qid from the stored install time, saves the full config
 * through ConfigStorage and resets the shared NetRequest.
 */
package com.melrivik.core.config.app;

import android.app.Application;

import com.gx.dfttsdk.components.config.DFTTSdkConfig;
import com.gx.easttv.core_framework.common.net.NetRequest;
import com.gx.easttv.core_framework.utils.DateUtils;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.gx.easttv.core_framework.utils.lang.NumberUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.PrefKeys;
import com.melrivik.core.config.AppSettings;

/**
 * sdk app config setting
 */
public class AppConfig2 extends DFTTSdkConfig {
    private static AppConfig2 instance;

    /**sdk 版本号**/
    public static final String VERSION = "1.4.1";
    @Override
    public String getSdkVersion(){
        return VERSION;
    }

    private AppConfig2(){

    }
    public static AppConfig2 getInstance() {
        if(instance == null) {
            synchronized(AppConfig2.class) {
                if(instance == null) {
                    instance = new AppConfig2();
                }
            }
        }
        return instance;
    }

    private boolean debugMode = false;
    public boolean isDebugMode() {
        return debugMode;
    }

    /**状态栏颜色值**/
    private Integer statusBarColorValue = AppSettings.statusBarColor;


    /**
     * Returns the stored qid when there is one. Otherwise it stamps the current time as the
     * install time and builds a qid, so the first run fixes the date suffix. Without an
     * Application the argument comes back unchanged.
     */
    @Override
    protected String resolveAppQid(String appqid) {
        Application application = getApplication();
        if(!NullUtils.isNull(application)){
            String qid = PrefKeys.getString(application,PrefKeys.KEY_APP_QID);
            if(!NullUtils.isEmpty(qid)) {
                return qid;
            }else {
                return generateAppQid(appqid,System.currentTimeMillis());
            }
        }
        return appqid;
    }

    /**
     *根据保存的激活时间重新生成APPQID
     * @param originQid 原始qid
     */
    public void initAppQid(String originQid) {
        Application application = getApplication();
        if(!NullUtils.isNull(application)){
            if(!NullUtils.isEmpty(originQid)) {
                String appInstallTime = PrefKeys.getString(application,"com_gx_dfttsdk_components_config_ainstall_time");
                String installTime =  StringUtils.toSafeString(appInstallTime);
                // Nothing happens until generateAppQid has stored an install time at least once.
                // The config save and the NetRequest reset run only after a rebuild.
                if (!StringUtils.isEmpty(installTime)) {
                    // Example: origin "abc" with a stored install time gives "abc" plus that day's
                    // yyMMdd, which is the qid the first run stored if the origin is the same.
                    updateAppQid(generateAppQid(originQid,NumberUtils.toLong(appInstallTime)), false);
                    ConfigStorage.saveConfig(application,getInstance());
                    NetRequest.getInstance().reset();
                }
            }
        }
    }

    /***
     * 生成qid
     * @param originQid 原始渠道
     * @param installTime 激活时间
     * @return qid
     */
    private String generateAppQid( String originQid,long installTime) {
        Application application = getApplication();
        if(!NullUtils.isNull(application)){
            if(!NullUtils.isEmpty(originQid)) {
                // All three values are written before returning, so later resolveAppQid and
                // initAppQid calls see this install time. An empty origin writes nothing and comes
                // back as it is.
                PrefKeys.putString(application,"com_gx_dfttsdk_components_config_appqid_origin",originQid);
                PrefKeys.putString(application,"com_gx_dfttsdk_components_config_ainstall_time",installTime+"");
                // The suffix is the install date as six digits, yyMMdd, so origin "abc" becomes
                // "abc" followed by those six digits.
                String qid = originQid + DateUtils.format(installTime, "yyMMdd");
                PrefKeys.putString(application,PrefKeys.KEY_APP_QID,qid);
                return qid;
            }
        }
        return originQid;

    }

    /**
     * 返回渠道
     */
    public String getOriginQid() {
        // Stays the empty string when there is no Application.
        String appOriginQid = "";
        Application application = getApplication();
        if(!NullUtils.isNull(application)){
            appOriginQid = PrefKeys.getString(application,"com_gx_dfttsdk_components_config_appqid_origin");
        }
        return appOriginQid;
    }

    public Integer getStatusBarColorValue() {
        return statusBarColorValue;
    }
}
