package com.gx.dfttsdk.components.config;

import android.app.Application;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's configuration: app ids, channels and the application. Setters are fluent.
 */
public class DFTTSdkConfig {
    private Application application;
    private boolean debug;
    private String storeDir;
    private String registerName;
    private String registerUuid;
    private String inviteCode;
    private String unionChannel;
    private String packageChannel;
    private String marketChannel;
    private String appId;
    private String appKey;
    private String appQid;
    private String adsQid;
    private String appTypeId;
    private String softName;
    private String softType;

    public String getSdkVersion() {
        return "";
    }

    /**
     * Hook for subclasses that derive the qid actually used from the one given.
     */
    protected String resolveAppQid(String appQid) {
        return appQid;
    }

    public DFTTSdkConfig updateAppQid(String appQid, boolean resolve) {
        this.appQid = resolve ? resolveAppQid(appQid) : appQid;
        return this;
    }

    /**
     * The params the SDK sends with its requests.
     */
    public Map<String, String> getSdkParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appid", appId);
        params.put("appkey", appKey);
        params.put("appqid", appQid);
        params.put("adsqid", adsQid);
        params.put("apptypeid", appTypeId);
        params.put("softname", softName);
        params.put("softtype", softType);
        params.put("channel", packageChannel);
        params.put("sdkversion", getSdkVersion());
        return params;
    }

    public Application getApplication() {
        return application;
    }

    public DFTTSdkConfig setApplication(Application application) {
        this.application = application;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public DFTTSdkConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DFTTSdkConfig setStoreDir(String storeDir) {
        this.storeDir = storeDir;
        return this;
    }

    public DFTTSdkConfig setRegisterName(String registerName) {
        this.registerName = registerName;
        return this;
    }

    public DFTTSdkConfig setRegisterUuid(String registerUuid) {
        this.registerUuid = registerUuid;
        return this;
    }

    public DFTTSdkConfig setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
        return this;
    }

    public DFTTSdkConfig setUnionChannel(String unionChannel) {
        this.unionChannel = unionChannel;
        return this;
    }

    public DFTTSdkConfig setPackageChannel(String packageChannel) {
        this.packageChannel = packageChannel;
        return this;
    }

    public DFTTSdkConfig setMarketChannel(String marketChannel) {
        this.marketChannel = marketChannel;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public DFTTSdkConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public DFTTSdkConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getAppQid() {
        return appQid;
    }

    public DFTTSdkConfig setAppQid(String appQid) {
        return updateAppQid(appQid, true);
    }

    public String getAdsQid() {
        return adsQid;
    }

    public DFTTSdkConfig setAdsQid(String adsQid) {
        this.adsQid = adsQid;
        return this;
    }

    public String getAppTypeId() {
        return appTypeId;
    }

    public DFTTSdkConfig setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
        return this;
    }

    public String getSoftName() {
        return softName;
    }

    public DFTTSdkConfig setSoftName(String softName) {
        this.softName = softName;
        return this;
    }

    public String getSoftType() {
        return softType;
    }

    public DFTTSdkConfig setSoftType(String softType) {
        this.softType = softType;
        return this;
    }
}
