package com.xm.sdk.ads.open.api.video.reward;

import android.os.SystemClock;

/**
 * Stand-in for the WS ad SDK (com.xm.sdk.ads), not the real SDK: called members only, over stubs.ads.StandInAds.
 * The app only loads and keeps reward videos; like every ad of this SDK it expires a while after loading.
 */
public class WSRewardVideoAd {
    /** How long a loaded ad of this SDK stays good. */
    public static final long EXPIRE_MS = 30 * 60 * 1000L;
    private final long loadedAt = SystemClock.elapsedRealtime();

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - loadedAt > EXPIRE_MS;
    }
}
