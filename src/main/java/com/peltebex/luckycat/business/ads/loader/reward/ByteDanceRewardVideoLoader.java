/*
 * Supplies TT reward-video ads as Game objects, serving a cached one when it can and requesting a
 * new one otherwise. create builds the loader and attaches the GameCache. fill checks the request,
 * consults the cache, builds an AdSlot from the matching SceneInfo and converts the loaded
 * TTRewardVideoAd with ByteDanceAdConverter. Each early exit in fill answers the callback
 * directly; otherwise the SDK listener answers it.
 */
package com.peltebex.luckycat.business.ads.loader.reward;

import static com.melrivik.core.common.util.AppUtils.isEmpty;
import static com.melrivik.core.common.util.AppUtils.isNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gx.easttv.core_framework.log.Logger;
import com.peltebex.luckycat.business.ads.core.AdStrategy;
import com.peltebex.luckycat.business.ads.core.GameCache;
import com.peltebex.luckycat.business.ads.core.ResultCallback;
import com.peltebex.luckycat.business.ads.loader.platform.AbstractCacheProvider;
import com.peltebex.luckycat.business.ads.convert.ByteDanceAdConverter;
import com.peltebex.luckycat.business.ads.request.RequestInfo;
import com.peltebex.luckycat.business.ads.request.SceneInfo;
import com.peltebex.luckycat.business.ad_sdk_init.TTAdSdkInitializer;
import com.peltebex.luckycat.common.bean.Game;
import com.peltebex.luckycat.global.ApplicationHolder;

import java.util.ArrayList;
import java.util.List;

public class ByteDanceRewardVideoLoader extends AbstractCacheProvider<Game, TTRewardVideoAd> {
    /**
     * Because this field is static, every construction through create reassigns the one TTAdNative
     * shared by all instances.
     */
    static TTAdNative adNative;

    /**
     * The constructor is private, so instances come only from create, which also sets the cache.
     */
    private ByteDanceRewardVideoLoader() {
        adNative = TTAdSdkInitializer.getAdManager(ApplicationHolder.getApplication()).createAdNative(ApplicationHolder.getApplication());
    }

    @Override
    public String getPlatform() {
        return "BYTE_DANCE";
    }

    @Override
    public String getAdType() {
        return "VIDEO_REWARD";
    }

    public static AdStrategy<Game> create(GameCache<Game> cache) {
        ByteDanceRewardVideoLoader ByteDanceRewardVideoLoader = new ByteDanceRewardVideoLoader();
        ByteDanceRewardVideoLoader.setCache(cache);
        return ByteDanceRewardVideoLoader;
    }

    @Override
    public boolean accept(Game obj) {
        // Returns true whenever isCacheExpired judges the Game expired or malformed.
        return ByteDanceAdConverter.isCacheExpired(obj, this);
    }

    @Override
    public Game convert(TTRewardVideoAd obj) {
        return ByteDanceAdConverter.fromRewardVideoAd(obj, this);
    }

    @Override
    public void fill(RequestInfo requestInfo, ResultCallback<Game> callback) {
        if (isInvalid(requestInfo)) {
            ResultCallback.dispatchEmpty(callback);
            return;
        }
        // The cache is tried before the SceneInfo and adNative checks, so a cached ad is served
        // even when no scene matches.
        List<Game> cacheList = loadFromCache(requestInfo, 1);
        if (!isEmpty(cacheList)) {
            Logger.e("from cache");
            ResultCallback.dispatch(cacheList, callback);
            return;
        }
        SceneInfo sceneInfo = findSceneInfo(requestInfo);
        if (isNull(adNative) || isNull(sceneInfo)) {
            ResultCallback.dispatchEmpty(callback);
            return;
        }
        int acceptedSizeWidth = sceneInfo.getImageAcceptedSizeWidth();
        int acceptedSizeHeight = sceneInfo.getImageAcceptedSizeHeight();
        // A width or height from the scene that is zero or negative falls back to 1080 by 1920.
        if (acceptedSizeWidth <= 0) {
            acceptedSizeWidth = 1080;
        }
        if (acceptedSizeHeight <= 0) {
            acceptedSizeHeight = 1920;
        }
        Logger.e("PosId>>" + sceneInfo.getPosId());
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sceneInfo.getPosId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(acceptedSizeWidth, acceptedSizeHeight)
                // vertical orientation
                .setOrientation(1)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // An SDK failure reaches the caller only as an empty result; the code and message
                // are just logged.
                Logger.e("code>>" + code + "\nmsg>>" + message);
                ResultCallback.dispatchEmpty(callback);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger.e("ttRewardVideoAd");
                List<Game> gameList = new ArrayList<>();
                // If conversion returns null, an empty list is still dispatched, so the callback
                // is always answered.
                Game convert = convert(ad);
                if (!isNull(convert)) {
                    gameList.add(convert);
                }
                ResultCallback.dispatch(gameList, callback);
            }

            @Override
            public void onRewardVideoCached() {

            }

        });
    }

}
