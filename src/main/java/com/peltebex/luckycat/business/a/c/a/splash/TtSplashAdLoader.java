/*
 * Supplies a single ByteDance splash ad as a Game, taking it from the shared GameCache when one is
 * available and otherwise loading it from the SDK. create builds the loader and attaches the
 * cache. fill checks the request, tries the cache for one ad, then resolves the SceneInfo and
 * builds a full-screen AdSlot. The listener converts the returned TTSplashAd with convert. Errors
 * and timeouts reach the callback as an empty dispatch, and a null conversion is dispatched as an
 * empty list.
 */
package com.peltebex.luckycat.business.a.c.a.splash;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.gx.easttv.core_framework.log.Logger;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.ads.core.AdStrategy;
import com.peltebex.luckycat.business.ads.core.GameCache;
import com.peltebex.luckycat.business.ads.core.ResultCallback;
import com.peltebex.luckycat.business.ads.request.RequestInfo;
import com.peltebex.luckycat.business.ads.request.SceneInfo;
import com.peltebex.luckycat.business.ads.loader.platform.AbstractCacheProvider;
import com.peltebex.luckycat.business.ads.convert.ByteDanceAdConverter;
import com.peltebex.luckycat.business.ad_sdk_init.TTAdSdkInitializer;
import com.peltebex.luckycat.common.bean.Game;
import com.peltebex.luckycat.global.ApplicationHolder;

import java.util.ArrayList;
import java.util.List;

public class TtSplashAdLoader extends AbstractCacheProvider<Game, TTSplashAd> {
    /**
     * Static, so every construction overwrites the handle shared by all instances of this loader.
     */
    static TTAdNative adNative;
    private TtSplashAdLoader() {
        adNative = TTAdSdkInitializer.getAdManager(ApplicationHolder.getApplication())
                .createAdNative(ApplicationHolder.getApplication());
    }

    @Override
    public String getPlatform() {
        return "BYTE_DANCE";
    }

    @Override
    public String getAdType() {
        return "SPLASH";
    }

    public static AdStrategy<Game> create(GameCache<Game> cache) {
        TtSplashAdLoader adLoader = new TtSplashAdLoader();
        adLoader.setCache(cache);
        return adLoader;
    }

    @Override
    public boolean accept(Game ad) {
        // Delegates to ByteDanceAdConverter.isCacheExpired with this loader, so the splash ad type
        // above is available to the check.
        return ByteDanceAdConverter.isCacheExpired(ad, this);
    }

    @Override
    public Game convert(TTSplashAd ad) {
        return ByteDanceAdConverter.fromSplashAd(ad, this);
    }

    @Override
    public void fill(RequestInfo requestInfo, ResultCallback<Game> callback) {
        if (isInvalid(requestInfo)) {
            ResultCallback.dispatchEmpty(callback);
            return;
        }

        // The cache is consulted before the scene and SDK checks, so a cached ad is dispatched
        // even when adNative or the scene info is null.
        List<Game> games = loadFromCache(requestInfo, 1);
        if (!AppUtils.isEmpty(games)) {
            Logger.e("from cache");
            ResultCallback.dispatch(games, callback);
            return;
        }

        SceneInfo sceneInfo = findSceneInfo(requestInfo);
        if (AppUtils.isNull(adNative) || AppUtils.isNull(sceneInfo)) {
            ResultCallback.dispatchEmpty(callback);
            return;
        }

        // Defaults are 1080 by 1920, applied per axis, so a scene of 720 by 0 yields 720 by 1920.
        int width = sceneInfo.getImageAcceptedSizeWidth();
        int height = sceneInfo.getImageAcceptedSizeHeight();
        if (width <= 0) {
            width = 1080;
        }

        if (height <= 0) {
            height = 1920;
        }
        Logger.e("PosId>>" + sceneInfo.getPosId());
        // Unlike the feed loader, no ad count is set on this slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sceneInfo.getPosId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();

        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger.e("code>>" + i + "\nmsg>>" + s);
                ResultCallback.dispatchEmpty(callback);
            }

            @Override
            public void onTimeout() {
                Logger.e("onTimeout");
                ResultCallback.dispatchEmpty(callback);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Logger.e("ttSplashAd>>" + ttSplashAd + "\ninstanceof>>" + (ttSplashAd instanceof TTSplashAd));
                // The single ad is dispatched as a list, like the feed results; if convert returns
                // null the list stays empty.
                List<Game> games = new ArrayList<>();
                Game game = convert(ttSplashAd);
                if (!AppUtils.isNull(game)) {
                    games.add(game);
                }

                ResultCallback.dispatch(games, callback);
            }
        });
    }
}
