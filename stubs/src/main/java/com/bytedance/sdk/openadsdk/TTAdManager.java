package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk), not the real SDK: called members only, over
 * stubs.ads.StandInAds.
 */
public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context.getApplicationContext());
    }
}
