/*
 * Supplies ByteDance feed ads as Game objects, serving them from the shared GameCache when it
 * already covers the request and otherwise loading a fresh batch from the SDK. create builds the
 * loader and attaches the cache. fill checks the request, looks up its SceneInfo and compares the
 * cached ads against the remaining count. It then either dispatches the cached list or builds an
 * AdSlot and passes the returned TTFeedAd list through convertAll. Every exit path, including SDK
 * errors, reports to the callback through ResultCallback.
 */
package com.peltebex.luckycat.business.a.c.a.feed;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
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

import java.util.List;

public class TtFeedAdLoader extends AbstractCacheProvider<Game, TTFeedAd> {
    /**
     * Static, so each construction replaces the TTAdNative seen by every instance; fill treats a
     * null here as no result.
     */
    static TTAdNative adNative;
    /**
     * Private, so instances come only from create, which attaches the cache before handing the
     * loader out.
     */
    private TtFeedAdLoader() {
        adNative = TTAdSdkInitializer.getAdManager(ApplicationHolder.getApplication())
                .createAdNative(ApplicationHolder.getApplication());
    }
    @Override
    public String getPlatform() {
        return "BYTE_DANCE";
    }
    @Override
    public String getAdType() {
        return "FEED";
    }
    public static AdStrategy<Game> create(GameCache<Game> cache) {
        TtFeedAdLoader adLoader = new TtFeedAdLoader();
        adLoader.setCache(cache);
        return adLoader;
    }
    /**
     * The result is whatever ByteDanceAdConverter.isCacheExpired returns for this ad, with this
     * loader passed along so its platform and type strings are reachable.
     */
    @Override
    public boolean accept(Game ad) {
        return ByteDanceAdConverter.isCacheExpired(ad,this);
    }
    @Override
    public Game convert(TTFeedAd ad) {
        return ByteDanceAdConverter.fromFeedAd(ad,this);
    }
    @Override
    public void fill(RequestInfo requestInfo, ResultCallback<Game> callback) {
        // An invalid request ends with an empty dispatch; all remaining work sits in the else
        // branch.
        if (isInvalid(requestInfo)) {
            ResultCallback.dispatchEmpty(callback);
        } else {
            SceneInfo sceneInfo = findSceneInfo(requestInfo);
            if (AppUtils.isNull(adNative) || AppUtils.isNull(sceneInfo)) {
                ResultCallback.dispatchEmpty(callback);
                return;
            }
            // Example: with 2 usable cached ads and a remaining count of 3, the condition below
            // holds and a network load runs; with 3 cached and 3 needed, the cached list is
            // dispatched as is.
            List<Game> loadCacheData = loadAvailable(requestInfo);
            int needAdCount = findRemainingCount(requestInfo);
            // the cache is only used when it holds enough ads for a positive demand
            if (AppUtils.isEmpty(loadCacheData) || loadCacheData.size() < needAdCount || needAdCount <= 0) {
                // Non-positive sizes from the scene fall back to 228 by 150 per axis, so a width
                // of 0 and a height of 300 gives 228 by 300.
                int width = sceneInfo.getImageAcceptedSizeWidth();
                int height = sceneInfo.getImageAcceptedSizeHeight();
                if (width <= 0) {
                    width = 228;
                }
                if (height <= 0) {
                    height = 150;
                }

                Logger.e("screenInfo>>" + sceneInfo);
                // The batch size comes from the scene's ad count, not from needAdCount, so the
                // number loaded can differ from what the request still needs.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(sceneInfo.getPosId()) //广告位id
                        .setAdCount(sceneInfo.getAdCount())
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(width, height)
                        .build();
                // Results arrive asynchronously through this listener, so on this path fill
                // returns before the callback is invoked.
                adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        Logger.e("code>>" + i + "\n" + "msg>>" + s);
                        // An SDK error is reported to the caller only as an empty result; the code
                        // and message reach the log alone.
                        ResultCallback.dispatchEmpty(callback);
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> list) {
                        // Counts are logged before and after conversion, with a placeholder for a
                        // null list, so the two figures can be compared when ads go missing.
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

}
