package com.xm.sdk.ads.global;

import android.app.Application;

import com.xm.sdk.ads.open.api.WSAdNative;

import java.util.HashMap;
import java.util.Map;

import stubs.ads.StandInAds;

/**
 * Stand-in for the WS ad SDK (com.xm.sdk.ads), not the real SDK: called members only, over stubs.ads.StandInAds.
 */
public class WSSdkAds {
    /** The slots this stand-in has ads for (slot id to kind): the app's; a test may change it. */
    public static final Map<String, String> SLOTS = new HashMap<>();

    static {
        SLOTS.put("ZH_SPLASH_POS_ID_PLACEHOLDER", StandInAds.SPLASH);
        SLOTS.put("ZH_FEED_POS_ID_PLACEHOLDER", StandInAds.FEED);
        SLOTS.put("ZH_REWARD_POS_ID_PLACEHOLDER", StandInAds.REWARD);
    }

    private static final WSSdkAds INSTANCE = new WSSdkAds();
    private WSImageLoader imageLoader;
    private WSAdNative adNative;

    public static WSSdkAds getInstance() {
        return INSTANCE;
    }

    public void registerImageLoader(WSImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public WSImageLoader getImageLoader() {
        return imageLoader;
    }

    public void init(Application application, WSSdkAdsConfig config) {
        adNative = new WSAdNative(application);
    }

    public WSAdNative getWsAdNative() {
        return adNative;
    }
}
