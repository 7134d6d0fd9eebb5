package com.xm.sdk.ads.global;

import android.content.Context;

/**
 * Stand-in for the WS ad SDK (com.xm.sdk.ads), not the real SDK: called members only, over stubs.ads.StandInAds.
 */
public class WSSdkAdsConfig {
    private static final WSSdkAdsConfig INSTANCE = new WSSdkAdsConfig();
    private Context context;
    private String storeDir;
    private String appId;

    public static WSSdkAdsConfig getInstance() {
        return INSTANCE;
    }

    public WSSdkAdsConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public WSSdkAdsConfig setStoreDir(String storeDir) {
        this.storeDir = storeDir;
        return this;
    }

    public WSSdkAdsConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }
}
