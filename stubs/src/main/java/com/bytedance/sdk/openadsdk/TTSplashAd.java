package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import stubs.ads.SplashView;

/**
 * Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk), not the real SDK: called members only, over
 * stubs.ads.StandInAds.
 */
public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final SplashView view;

    TTSplashAd(Context context, String codeId) {
        view = new SplashView(context, codeId);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        view.setEvents(new SplashView.Events() {
            @Override
            public void show(View v) {
                listener.onAdShow(v, 3);
            }

            @Override
            public void click(View v) {
                listener.onAdClicked(v, 3);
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
