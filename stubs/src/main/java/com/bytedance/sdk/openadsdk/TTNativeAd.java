package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk), not the real SDK: called members only, over
 * stubs.ads.StandInAds.
 */
public abstract class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public abstract String getTitle();
}
