package com.peltebex.luckycat.business.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.peltebex.luckycat.business.ads.core.ResultCallback;
import com.peltebex.luckycat.business.ads.loader.DequeGameCache;
import com.peltebex.luckycat.business.ads.request.RequestInfo;
import com.peltebex.luckycat.business.ads.request.SceneInfo;
import com.peltebex.luckycat.business.dispatch.ByteDanceDispatcher;
import com.peltebex.luckycat.common.bean.Game;
import com.peltebex.luckycat.global.ApplicationHolder;
import com.xm.sdk.ads.open.api.video.reward.WSRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * Reward videos loaded through the dispatcher, kept in the ad cache and reloaded once expired.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdCacheTest {

    private final DequeGameCache cache = new DequeGameCache();

    @Before
    public void setUp() {
        ApplicationHolder.setApplication(RuntimeEnvironment.getApplication());
    }

    @SuppressWarnings("unchecked")
    private Game query(String platform, String posId) {
        RequestInfo request = new RequestInfo.RequestInfoBuilder().setType("VIDEO_REWARD").setPlatform(platform)
                .setTotalCount(1).setSceneInfos(new SceneInfo.SceneInfoBuilder().setPlatform(platform).setPosId(posId).build())
                .build();
        final Game[] result = new Game[1];
        ByteDanceDispatcher.getInstance().query(request, cache, new ResultCallback<Game>() {
            @Override
            public void onLoaded(List<Game> data) {
                result[0] = data.isEmpty() ? null : data.get(0);
            }

            @Override
            public void onEmpty() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void byteDanceRewardVideoIsServedFromCacheUntilItExpires() {
        Game loaded = query("BYTE_DANCE", "BYTE_DANCE_REWARD_POS_ID_PLACEHOLDER");
        assertTrue(loaded.getAds().getAdsEntity() instanceof TTRewardVideoAd);
        assertFalse(loaded.getAds().getAdsExtra().isFromCache());

        cache.add(loaded);
        Game cached = query("BYTE_DANCE", "BYTE_DANCE_REWARD_POS_ID_PLACEHOLDER");
        assertSame(loaded, cached);
        assertTrue(cached.getAds().getAdsExtra().isFromCache());

        cache.add(cached);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        Game reloaded = query("BYTE_DANCE", "BYTE_DANCE_REWARD_POS_ID_PLACEHOLDER");
        assertNotSame(cached, reloaded);
        assertFalse(reloaded.getAds().getAdsExtra().isFromCache());
        assertTrue(cache.take() == null);
    }

    @Test
    public void wsRewardVideoExpiresByTheSdksOwnClock() {
        Game loaded = query("ZH", "ZH_REWARD_POS_ID_PLACEHOLDER");
        assertTrue(loaded.getAds().getAdsEntity() instanceof WSRewardVideoAd);
        cache.add(loaded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertSame(loaded, query("ZH", "ZH_REWARD_POS_ID_PLACEHOLDER"));

        cache.add(loaded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertNotSame(loaded, query("ZH", "ZH_REWARD_POS_ID_PLACEHOLDER"));
    }
}
