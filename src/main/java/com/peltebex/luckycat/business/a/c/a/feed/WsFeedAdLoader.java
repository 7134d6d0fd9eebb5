/*
 * Supplies feed ads from the WS ads SDK as Game objects, following the same cache-or-load path as
 * the ByteDance feed loader. create builds the loader and attaches the GameCache. fill checks the
 * request, resolves its SceneInfo and serves cached ads when they cover the remaining count.
 * Otherwise it requests a batch, casts the raw result to a WSFeedAd list, runs it through
 * convertAll and dispatches it. Failures and missing prerequisites end in an empty dispatch.
 */
package com.peltebex.luckycat.business.a.c.a.feed;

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
import com.xm.sdk.ads.open.api.feed.WSFeedAd;

import java.util.List;

public class WsFeedAdLoader extends AbstractCacheProvider<Game, WSFeedAd> {
    /**
     * Static and reassigned by every constructor call, so all instances share the most recently
     * obtained WSAdNative.
     */
    private static WSAdNative wsAdNative;
    private WsFeedAdLoader() {
        wsAdNative = WSAdsSdkInitializer.getAdNative(ApplicationHolder.getApplication());
    }
    @Override
    public String getPlatform() {
        return "ZH";
    }
    @Override
    public String getAdType() {
        return "FEED";
    }
    public static AdStrategy<Game> create(GameCache<Game> cache) {
        WsFeedAdLoader adLoader = new WsFeedAdLoader();
        adLoader.setCache(cache);
        return adLoader;
    }
    @Override
    public boolean accept(Game ad) {
        // Returns WsAdConverter.isAdExpired's verdict for the ad, with this loader passed along.
        return WsAdConverter.isAdExpired(ad, this);
    }
    @Override
    public Game convert(WSFeedAd ad) {
        return WsAdConverter.fromFeedAd(ad, this);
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
        // Example: an empty cache always triggers a load, and a cache holding at least needAdCount
        // entries is dispatched directly unless needAdCount is zero or less.
        List<Game> loadCacheData = loadAvailable(requestInfo);
        int needAdCount = findRemainingCount(requestInfo);
        // the cache is only used when it holds enough ads for a positive demand
        if (AppUtils.isEmpty(loadCacheData) || loadCacheData.size() < needAdCount || needAdCount <= 0) {
            Logger.e("screenInfo>>" + sceneInfo);
            // Unlike the ByteDance slot, no image size is set here, and the count is the scene's
            // ad count rather than the remaining demand.
            AdSlot adSlot = new AdSlot.Builder()
                    .setPosId(sceneInfo.getPosId())
                    .setAdCount(sceneInfo.getAdCount())
                    .setSupportDeepLink(true)
                    .build();

            if (AppUtils.isNull(wsAdNative)) {
                ResultCallback.dispatchEmpty(callback);
                return;
            }
            wsAdNative.loadFeedAd(adSlot, new WSAdNative.FeedAdListener() {
                @Override
                public void onAdLoaded(Object o) {
                    onFeedAdsLoaded((List<WSFeedAd>) o);
                }
                @Override
                public void onError(int i, String s) {
                    Logger.e("code>>" + i + "\nmsg>>" + s);
                    // Errors from the SDK reach the caller as an empty list, with the code and
                    // message kept only in the log.
                    ResultCallback.dispatchEmpty(callback);
                }

                // A helper on the anonymous listener rather than an SDK override; conversion and
                // dispatch run on whatever thread delivers onAdLoaded.
                public void onFeedAdsLoaded(List<WSFeedAd> list) {
                    Logger.e("list>>" + (null == list ? "空" : list.size()));
                    List<Game> games = convertAll(list);
                    Logger.e("games>>" + (null == games ? "空" : games.size()));
                    ResultCallback.dispatch(games, callback);
                }
            });
        } else {
            Logger.e("from cache");
            ResultCallback.dispatch(loadCacheData, callback);
        }
    }

}
