package com.xm.sdk.ads.open.api.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.xm.sdk.ads.global.WSImageLoader;
import com.xm.sdk.ads.global.WSSdkAds;
import com.xm.sdk.ads.open.api.video.reward.WSRewardVideoAd;

import stubs.ads.SplashView;
import stubs.ads.StandInAds;

/**
 * Stand-in for the WS ad SDK (com.xm.sdk.ads), not the real SDK: called members only, over stubs.ads.StandInAds.
 * Its template view shows the slot's placeholder picture through the host's image loader.
 */
public class WSSplashAd {
    public interface WSAdInteractionListener {
        void onAdSkip();

        void onAdTimeOver();

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private final long loadedAt = SystemClock.elapsedRealtime();
    private final SplashView view;

    public WSSplashAd(Context context, String posId) {
        view = new SplashView(context, posId);
        WSImageLoader loader = WSSdkAds.getInstance().getImageLoader();
        if (loader != null) {
            loader.loadImage(context, StandInAds.image(context, posId, 540, 960), view.getImage());
        }
    }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - loadedAt > WSRewardVideoAd.EXPIRE_MS;
    }

    public View getTemplateView() {
        return view;
    }

    public void setInteractionListener(final WSAdInteractionListener listener) {
        view.setEvents(new SplashView.Events() {
            @Override
            public void show(View v) {
                listener.onAdShow(v, 2);
            }

            @Override
            public void click(View v) {
                listener.onAdClicked(v, 2);
            }

            @Override
            public void skip() {
                listener.onAdSkip();
            }

            @Override
            public void timeOver() {
                listener.onAdTimeOver();
            }
        });
    }
}
