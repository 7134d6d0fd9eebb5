/*
 * Supplies WS reward-video ads as Game objects through the same AbstractCacheProvider flow as
 * ByteDanceRewardVideoLoader, under platform "ZH". fill validates the request and requires both
 * wsAdNative and a SceneInfo. It then serves a cached Game if one is found, or loads one through
 * wsAdNative and converts it with WsAdConverter. accept leaves the expiry decision to isAdExpired,
 * which asks the SDK ad itself.
 */
package com.peltebex.luckycat.business.ads.loader.reward;

import static com.melrivik.core.common.util.AppUtils.isEmpty;
import static com.melrivik.core.common.util.AppUtils.isNull;

import com.gx.easttv.core_framework.log.Logger;
import com.peltebex.luckycat.business.ads.core.AdStrategy;
import com.peltebex.luckycat.business.ads.core.GameCache;
import com.peltebex.luckycat.business.ads.core.ResultCallback;
import com.peltebex.luckycat.business.ads.loader.platform.AbstractCacheProvider;
import com.peltebex.luckycat.business.ads.convert.WsAdConverter;
import com.peltebex.luckycat.business.ads.request.RequestInfo;
import com.peltebex.luckycat.business.ads.request.SceneInfo;
import com.peltebex.luckycat.business.ad_sdk_init.WSAdsSdkInitializer;
import com.peltebex.luckycat.common.bean.Game;
import com.peltebex.luckycat.global.ApplicationHolder;
import com.xm.sdk.ads.open.api.WSAdNative;
import com.xm.sdk.ads.open.api._native.AdSlot;
import com.xm.sdk.ads.open.api.video.reward.WSRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

public class WsRewardVideoLoader extends AbstractCacheProvider<Game, WSRewardVideoAd> {
    /**
     * Instance field, fetched once per loader in the constructor; fill dispatches an empty result
     * when it is null.
     */
    private WSAdNative wsAdNative;

    private WsRewardVideoLoader() {
        wsAdNative = WSAdsSdkInitializer.getAdNative(ApplicationHolder.getApplication());
    }

    @Override
    public String getPlatform() {
        return "ZH";
    }

    @Override
    public String getAdType() {
        return "VIDEO_REWARD";
    }

    public static AdStrategy<Game> create(GameCache<Game> cache) {
        WsRewardVideoLoader loader = new WsRewardVideoLoader();
        loader.setCache(cache);
        return loader;
    }

    @Override
    public boolean accept(Game obj) {
        return WsAdConverter.isAdExpired(obj, this);
    }

    @Override
    public Game convert(WSRewardVideoAd obj) {
        return WsAdConverter.fromRewardVideoAd(obj, this);
    }

    @Override
    public void fill(RequestInfo requestInfo, ResultCallback<Game> callback) {
        if (isInvalid(requestInfo)) {
            ResultCallback.dispatchEmpty(callback);
            return;
        }
        // These checks run before the cache lookup, so without a SceneInfo or a wsAdNative even a
        // cached ad is not served.
        SceneInfo sceneInfo = findSceneInfo(requestInfo);
        if (isNull(wsAdNative) || isNull(sceneInfo)) {
            ResultCallback.dispatchEmpty(callback);
            return;
        }
        List<Game> cacheList = loadFromCache(requestInfo, 1);
        if (!isEmpty(cacheList)) {
            Logger.e("from cache");
            ResultCallback.dispatch(cacheList, callback);
            return;
        }
        // Unlike the TT request, the slot built below carries only the position id and deep-link
        // support, with no image size or orientation.
        Logger.e("PosId>>" + sceneInfo.getPosId());
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setPosId(sceneInfo.getPosId())
                .setSupportDeepLink(true)
                .build();
        wsAdNative.loadRewardVideoAd(ApplicationHolder.getApplication(), adSlot, new WSAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.e("code>>" + code + "\nmsg>>" + message);
                ResultCallback.dispatchEmpty(callback);
            }

            // The listener delivers an untyped Object, which is cast to WSRewardVideoAd before
            // conversion. If conversion returns null, an empty list is still dispatched.
            @Override
            public void onAdLoaded(Object ad) {
                Logger.e("wsRewardVideoAd");
                List<Game> gameList = new ArrayList<>();
                Game convert = convert((WSRewardVideoAd) ad);
                if (!isNull(convert)) {
                    gameList.add(convert);
                }
                ResultCallback.dispatch(gameList, callback);
            }
        });
    }
}
