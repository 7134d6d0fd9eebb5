package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk), not the real SDK: called members only, over
 * stubs.ads.StandInAds.
 * The app only loads and keeps reward videos.
 */
public class TTRewardVideoAd {
    TTRewardVideoAd() {
    }
}
