package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import stubs.ads.StandInAds;

/**
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk), not the real SDK: called members only, over
 * stubs.ads.StandInAds.
 */
public final class TTAdSdk {
    /** The slots this stand-in has ads for (slot id to kind): the app's; a test may change it. */
    public static final Map<String, String> SLOTS = new HashMap<>();

    static {
        SLOTS.put("BYTE_DANCE_SPLASH_POS_ID_PLACEHOLDER", StandInAds.SPLASH);
        SLOTS.put("BYTE_DANCE_FEED_POS_ID_PLACEHOLDER", StandInAds.FEED);
        SLOTS.put("BYTE_DANCE_REWARD_POS_ID_PLACEHOLDER", StandInAds.REWARD);
    }

    private static TTAdManager adManager;

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig config) {
        adManager = new TTAdManager();
        return adManager;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
