package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stubs.ads.StandInAds;

/**
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk), not the real SDK: called members only, over
 * stubs.ads.StandInAds.
 * Answers a load on the main thread with ads made from the slot, or an error for a slot it has no ad for.
 */
public class TTAdNative {
    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener) {
        final String error = StandInAds.check(TTAdSdk.SLOTS, slot.getCodeId(), StandInAds.SPLASH);
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(StandInAds.NO_AD, error);
                } else {
                    listener.onSplashAdLoad(new TTSplashAd(context, slot.getCodeId()));
                }
            }
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        final String error = StandInAds.check(TTAdSdk.SLOTS, slot.getCodeId(), StandInAds.FEED);
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(StandInAds.NO_AD, error);
                    return;
                }
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.getAdCount(); i++) {
                    ads.add(new TTFeedAd(context, slot, i));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        final String error = StandInAds.check(TTAdSdk.SLOTS, slot.getCodeId(), StandInAds.REWARD);
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(StandInAds.NO_AD, error);
                } else {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                    listener.onRewardVideoCached();
                }
            }
        });
    }
}
