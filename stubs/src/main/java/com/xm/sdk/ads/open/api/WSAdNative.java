package com.xm.sdk.ads.open.api;

import android.content.Context;

import com.xm.sdk.ads.global.WSSdkAds;
import com.xm.sdk.ads.open.api._native.AdSlot;
import com.xm.sdk.ads.open.api.feed.WSFeedAd;
import com.xm.sdk.ads.open.api.splash.WSSplashAd;
import com.xm.sdk.ads.open.api.video.reward.WSRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

import stubs.ads.StandInAds;

/**
 * Stand-in for the WS ad SDK (com.xm.sdk.ads), not the real SDK: called members only, over stubs.ads.StandInAds.
 * Answers a load on the main thread with ads made from the slot, or an error for a slot it has no ad for.
 */
public class WSAdNative {
    public interface SplashAdListener {
        void onAdLoaded(Object ad);

        void onError(int code, String message);

        void onTimeout();
    }

    public interface FeedAdListener {
        void onAdLoaded(Object ads);

        void onError(int code, String message);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onAdLoaded(Object ad);
    }

    private final Context context;

    public WSAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(final Context context, final AdSlot slot, final SplashAdListener listener) {
        final String error = StandInAds.check(WSSdkAds.SLOTS, slot.getPosId(), StandInAds.SPLASH);
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(StandInAds.NO_AD, error);
                } else {
                    listener.onAdLoaded(new WSSplashAd(context, slot.getPosId()));
                }
            }
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        final String error = StandInAds.check(WSSdkAds.SLOTS, slot.getPosId(), StandInAds.FEED);
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(StandInAds.NO_AD, error);
                    return;
                }
                List<WSFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.getAdCount(); i++) {
                    ads.add(new WSFeedAd(context, slot.getPosId(), i));
                }
                listener.onAdLoaded(ads);
            }
        });
    }

    public void loadRewardVideoAd(Context context, final AdSlot slot, final RewardVideoAdListener listener) {
        final String error = StandInAds.check(WSSdkAds.SLOTS, slot.getPosId(), StandInAds.REWARD);
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(StandInAds.NO_AD, error);
                } else {
                    listener.onAdLoaded(new WSRewardVideoAd());
                }
            }
        });
    }
}
