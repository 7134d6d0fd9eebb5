package com.peltebex.luckycat.business.startup.splash;

import com.gx.easttv.core_framework.log.Logger;
import com.melrivik.core.common.base._view.ViewGroupPresenter;
import com.peltebex.luckycat.business.ads_manager.NativeAdsContainerManager;
import com.peltebex.luckycat.business.startup.ui.WelcomeFrameLayout;
import com.peltebex.luckycat.common.bean.Game;

public class SplashPresenter extends ViewGroupPresenter<WelcomeFrameLayout> {

    public void ensureLoadHintManager() {

        NativeAdsContainerManager.getInstance().loadNativeAd(getActivity(), "SPLASH", getView().getFlContainer(), new NativeAdsContainerManager.SplashAdCallbackAdapter<Game>() {
            @Override
            public void onAdSkip() {
                Logger.e("onAdSkip");
                skipToMain();
            }

            @Override
            public void onAdTimeOver() {
                Logger.e("onAdTimeOver");
                skipToMain();
            }

            @Override
            public void onAdShow(Game advert) {
                getView().showAd();//显示广告
                Logger.e(advert);
            }

            @Override
            public void onFetchError() {
                Logger.e("onFetchError");
                //如果出现请求广告的异常，显示默认的启动图片
                getView().showFallback();
            }

            @Override
            public void onError() {
                Logger.e("onError");
                //如果发生一般性错误，显示默认的启动图片
                getView().showFallback();
            }

            @Override
            public void onAdClick(Game advert) {
                Logger.e(advert);

            }

            @Override
            public void onAdClose(Game advert) {
                Logger.e(advert);
                skipToMain();
            }

            private void skipToMain() {
                getView().hideSplash();
            }
        });
    }


}
