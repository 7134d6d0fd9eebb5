/*
 * Turns a load request into one concrete AdStrategy and hands it the request and callback. load
 * rejects a null request or an empty type. It then maps the type string to one of three factory
 * methods that each platform subclass supplies. Whenever no strategy can be made it reports an
 * empty result through ResultCallback.dispatchEmpty; otherwise the strategy's fill is responsible
 * for calling back.
 */
package com.peltebex.luckycat.business.ads.loader;

import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.ads.core.AdLoader;
import com.peltebex.luckycat.business.ads.core.AdStrategy;
import com.peltebex.luckycat.business.ads.core.GameCache;
import com.peltebex.luckycat.business.ads.core.ResultCallback;
import com.peltebex.luckycat.business.ads.request.RequestInfo;
import com.peltebex.luckycat.common.bean.Type;

/**
 * <p>
 * 广告的加载交给了各自相关的几个渠道的统一代码的入口类。
 * 各个平台的统一入口类的各自继承此类。根据请求的广告类型创建对应的 {@link AdStrategy} 并填充。
 */

public abstract class AbstractAdLoader<T extends Type> implements AdLoader<T> {

    @Override
    public void load(RequestInfo requestInfo, GameCache<T> cache, ResultCallback<T> callback) {

        // Each early return reports empty rather than staying silent, so the caller's callback
        // hears back on these paths; dispatchEmpty itself ignores a null callback.
        if (AppUtils.isNull(requestInfo)) {
            ResultCallback.dispatchEmpty(callback);
            return;
        }

        String type = requestInfo.getType();
        if (AppUtils.isNullOrEmpty(type)) {
            ResultCallback.dispatchEmpty(callback);
            return;
        }

        AdStrategy<T> adStrategy = null;
        // Matching is exact and case-sensitive: "FEED" selects createFeed, while "feed" or any
        // unknown type falls to default and leaves adStrategy null.
        switch (type) {
            case "SPLASH":
                adStrategy = createSplash(cache);
                break;
            case "FEED":
                adStrategy = createFeed(cache);
                break;
            case "VIDEO_REWARD":
                adStrategy = createVideoReward(cache);
                break;
            default:
                break;
        }

        // Also covers a subclass factory method that returns null.
        if (AppUtils.isNull(adStrategy)) {
            ResultCallback.dispatchEmpty(callback);
            return;
        }

        adStrategy.fill(requestInfo, callback);
    }

    protected abstract AdStrategy<T> createSplash(GameCache<T> cache);

    protected abstract AdStrategy<T> createFeed(GameCache<T> cache);

    protected abstract AdStrategy<T> createVideoReward(GameCache<T> cache);
}
