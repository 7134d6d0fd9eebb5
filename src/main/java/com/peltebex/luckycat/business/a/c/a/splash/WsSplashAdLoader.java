/*
 * Supplies a single WS splash ad as a Game, from the shared GameCache or, failing that, from the
 * SDK. create builds the loader and attaches the cache. fill checks the request, the SDK handle
 * and the SceneInfo before trying the cache for one ad. It then requests a splash with the
 * application context and casts the SDK's untyped result to WSSplashAd for convert. Errors and
 * timeouts end in an empty dispatch, and a successful load in a list of at most one ad.
 */
package com.peltebex.luckycat.business.a.c.a.splash;

import com.gx.easttv.core_framework.log.Logger;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.ads.core.AdStrategy;
import com.peltebex.luckycat.business.ads.core.GameCache;
import com.peltebex.luckycat.business.ads.core.ResultCallback;
import com.peltebex.luckycat.business.ads.request.RequestInfo;
import com.peltebex.luckycat.business.ads.request.SceneInfo;
import com.peltebex.luckycat.business.ads.loader.platform.AbstractCacheProvider;
import com.peltebex.luckycat.business.ads.convert.WsAdConverter;
import com.peltebex.luckycat.business.ad_sdk_init.WSAdsSdkInitializer;
import com.peltebex.luckycat.common.bean.Game;
import com.peltebex.luckycat.global.ApplicationHolder;
import com.xm.sdk.ads.open.api.WSAdNative;
import com.xm.sdk.ads.open.api._native.AdSlot;
import com.xm.sdk.ads.open.api.splash.WSSplashAd;

import java.util.ArrayList;
import java.util.List;

public class WsSplashAdLoader extends AbstractCacheProvider<Game, WSSplashAd> {
    /**
     * An instance field, unlike the feed loaders' static handles, so each loader keeps the
     * WSAdNative it obtained at construction.
     */
    private WSAdNative wsAdNative;
    private WsSplashAdLoader() {
        wsAdNative = WSAdsSdkInitializer.getAdNative(ApplicationHolder.getApplication());
    }

    @Override
    public String getPlatform() {
        return "ZH";
    }

    @Override
    public String getAdType() {
        return "SPLASH";
    }

    public static AdStrategy<Game> create(GameCache<Game> cache) {
        WsSplashAdLoader adLoader = new WsSplashAdLoader();
        adLoader.setCache(cache);
        return adLoader;
    }

    @Override
    public boolean accept(Game ad) {
        // Returns WsAdConverter.isAdExpired for the ad, passing this loader along.
        return WsAdConverter.isAdExpired(ad, this);
    }

    @Override
    public Game convert(WSSplashAd ad) {
        return WsAdConverter.fromSplashAd(ad, this);
    }

    @Override
    public void fill(RequestInfo requestInfo, ResultCallback<Game> callback) {
        if (isInvalid(requestInfo)) {
            ResultCallback.dispatchEmpty(callback);
            return;
        }
        SceneInfo sceneInfo = findSceneInfo(requestInfo);
        if (AppUtils.isNull(wsAdNative) || AppUtils.isNull(sceneInfo)) {
            ResultCallback.dispatchEmpty(callback);
            return;
        }
        // Here the cache is tried only after the SDK handle and scene info pass, so a null
        // wsAdNative yields an empty result even when a cached ad exists; the ByteDance splash
        // loader checks the cache first.
        List<Game> games = loadFromCache(requestInfo, 1);
        if (!AppUtils.isEmpty(games)) {
            Logger.e("from cache");
            ResultCallback.dispatch(games, callback);
            return;
        }
        Logger.e("PosId>>" + sceneInfo.getPosId());
        // Only the position id and deep-link support are set; no size or count is taken from the
        // scene or the request.
        AdSlot adSlot = new AdSlot.Builder()
                .setPosId(sceneInfo.getPosId())
                .setSupportDeepLink(true)
                .build();


        // This SDK takes the application as a context argument for the splash load, which the feed
        // call does not.
        wsAdNative.loadSplashAd(ApplicationHolder.getApplication(), adSlot, new WSAdNative.SplashAdListener() {
            @Override
            public void onAdLoaded(Object o) {
                // The cast throws ClassCastException if the SDK delivers an object that is not a
                // WSSplashAd.
                onSplashAdLoaded((WSSplashAd) o);
            }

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

            // A helper on the anonymous listener rather than an SDK callback; a null from convert
            // leads to an empty list being dispatched.
            public void onSplashAdLoaded(WSSplashAd wsSplashAd) {
                Logger.e("wsSplashAd>>" + wsSplashAd);
                List<Game> games = new ArrayList<>();
                Game game = convert(wsSplashAd);
                if (!AppUtils.isNull(game)) {
                    games.add(game);
                }

                ResultCallback.dispatch(games, callback);
            }
        });
    }
}
