/*
 * Binds the ZH platform name to its splash, feed and reward video strategies.
 * AbstractAdLoader.load picks one of them by request type, and each factory passes the given
 * cache, which may be null, unchanged to the loader's create method.
 */
package com.peltebex.luckycat.business.ads.loader.platform;

import com.peltebex.luckycat.business.ads.core.AdStrategy;
import com.peltebex.luckycat.business.ads.core.GameCache;
import com.peltebex.luckycat.business.ads.loader.AbstractAdLoader;
import com.peltebex.luckycat.business.a.c.a.feed.WsFeedAdLoader;
import com.peltebex.luckycat.business.a.c.a.splash.WsSplashAdLoader;
import com.peltebex.luckycat.business.ads.loader.reward.WsRewardVideoLoader;
import com.peltebex.luckycat.common.bean.Game;

/**
 * <p>
 * ZH 平台广告加载实现类。在此类中处理 ZH 平台所有的广告加载实现。
 */

public class ZhCacheProvider extends AbstractAdLoader<Game> {

    @Override
    public String getPlatform() {
        // The same string RequestFactory sets on its ZH scenes.
        return "ZH";
    }

    @Override
    protected AdStrategy<Game> createSplash(GameCache<Game> cache) {
        return WsSplashAdLoader.create(cache);
    }

    @Override
    protected AdStrategy<Game> createFeed(GameCache<Game> cache) {
        return WsFeedAdLoader.create(cache);
    }

    @Override
    protected AdStrategy<Game> createVideoReward(GameCache<Game> cache) {
        return WsRewardVideoLoader.create(cache);
    }


}
