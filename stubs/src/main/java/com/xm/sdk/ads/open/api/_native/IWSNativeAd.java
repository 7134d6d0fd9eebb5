package com.xm.sdk.ads.open.api._native;

import android.view.View;

/**
 * Stand-in for the WS ad SDK (com.xm.sdk.ads), not the real SDK: called members only, over stubs.ads.StandInAds.
 */
public interface IWSNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view);

        void onAdShow(View view);
    }
}
