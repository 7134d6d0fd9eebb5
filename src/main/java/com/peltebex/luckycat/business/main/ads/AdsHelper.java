package com.peltebex.luckycat.business.main.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.peltebex.luckycat.business.ads_manager.NativeAdsContainerManager;
import com.peltebex.luckycat.common.bean.Game;

/**
 * The ad test page: a tap on its test view loads the splash ad into the page's ad container, which its skip or
 * time-over empties again.
 */
public class AdsHelper {

    public static void setupAdClicks(final Activity activity, final FrameLayout adsContainer, View testView) {
        testView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeAdsContainerManager.getInstance().loadNativeAd(activity, NativeAdsContainerManager.SPLASH_TYPE, adsContainer,
                        new NativeAdsContainerManager.SplashAdCallbackAdapter<Game>() {
                            @Override
                            public void onSplashSkipped() {
                                adsContainer.removeAllViews();
                            }

                            @Override
                            public void onSplashTimeOver() {
                                adsContainer.removeAllViews();
                            }
                        });
            }
        });
    }
}
