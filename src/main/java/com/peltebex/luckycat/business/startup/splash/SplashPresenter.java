/*
 * Loads the splash-screen native ad into the welcome view's container and turns each ad outcome
 * into a change on that view. Skip, time-over and close end the splash through hideSplash. A shown
 * ad swaps the startup image for the ad container. An empty or failed request shows the fallback
 * image, and showFallback then hides the whole splash at once. A click is only logged. The
 * callback talks to the view through getView(), so the view must still be attached when the ad
 * manager reports back.
 */
package com.peltebex.luckycat.business.startup.splash;

import com.gx.easttv.core_framework.log.Logger;
import com.melrivik.core.common.base._view.ViewGroupPresenter;
import com.peltebex.luckycat.business.ads_manager.NativeAdsContainerManager;
import com.peltebex.luckycat.business.startup.ui.WelcomeFrameLayout;
import com.peltebex.luckycat.common.bean.Game;

public class SplashPresenter extends ViewGroupPresenter<WelcomeFrameLayout> {

    public void loadSplashAd() {

        // getFlContainer() is the render target handed to the ad manager, so the view's initView
        // must already have filled it; the view calls this method from its InitManager ready
        // listener, after inflation.
        NativeAdsContainerManager.getInstance().loadNativeAd(getActivity(), NativeAdsContainerManager.SPLASH_TYPE, getView().getFlContainer(), new NativeAdsContainerManager.SplashAdCallbackAdapter<Game>() {
            @Override
            public void onSplashSkipped() {
                Logger.e("onAdSkip");
                skipToMain();
            }

            @Override
            public void onSplashTimeOver() {
                Logger.e("onAdTimeOver");
                skipToMain();
            }

            @Override
            public void onAdShown(Game advert) {
                getView().showAd();//显示广告
                Logger.e(advert);
            }

            @Override
            public void onAdEmpty() {
                Logger.e("onFetchError");
                //如果出现请求广告的异常，显示默认的启动图片
                getView().showFallback();
            }

            @Override
            public void onAdError() {
                Logger.e("onError");
                //如果发生一般性错误，显示默认的启动图片
                getView().showFallback();
            }

            @Override
            public void onAdClicked(Game advert) {
                Logger.e(advert);

            }

            // Closing a shown ad leaves the splash the same way skip and time-over do.
            public void onAdClose(Game advert) {
                Logger.e(advert);
                skipToMain();
            }

            // Shared exit for skip, time-over and close: hideSplash marks the session's splash as
            // finished, tells any dismiss listener, and hides the whole layout.
            private void skipToMain() {
                getView().hideSplash();
            }
        });
    }


}
