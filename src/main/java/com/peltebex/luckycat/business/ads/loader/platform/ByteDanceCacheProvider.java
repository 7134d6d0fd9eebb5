/*
 * Binds the BYTE_DANCE platform name to its three ad strategies. AbstractAdLoader.load picks one
 * of them by request type, and each factory here passes the caller's cache, which may be null,
 * straight to the matching loader's create method.
 */
package com.peltebex.luckycat.business.ads.loader.platform;

import com.peltebex.luckycat.business.ads.core.AdStrategy;
import com.peltebex.luckycat.business.ads.core.GameCache;
import com.peltebex.luckycat.business.ads.loader.AbstractAdLoader;
import com.peltebex.luckycat.business.a.c.a.feed.TtFeedAdLoader;
import com.peltebex.luckycat.business.a.c.a.splash.TtSplashAdLoader;
import com.peltebex.luckycat.business.ads.loader.reward.ByteDanceRewardVideoLoader;
import com.peltebex.luckycat.common.bean.Game;

/**
 * <p>
 * 字节跳动广告加载实现类。在此类中处理字节跳动所有的广告加载方式。
 */

public class ByteDanceCacheProvider extends AbstractAdLoader<Game> {

    @Override
    public String getPlatform() {
        // The same string RequestFactory sets on its BYTE_DANCE scenes.
        return "BYTE_DANCE";
    }

    @Override
    protected AdStrategy<Game> createSplash(GameCache<Game> cache) {
        return TtSplashAdLoader.create(cache);
    }

    @Override
    protected AdStrategy<Game> createFeed(GameCache<Game> cache) {
        return TtFeedAdLoader.create(cache);
    }

    @Override
    protected AdStrategy<Game> createVideoReward(GameCache<Game> cache) {
        return ByteDanceRewardVideoLoader.create(cache);
    }
}
