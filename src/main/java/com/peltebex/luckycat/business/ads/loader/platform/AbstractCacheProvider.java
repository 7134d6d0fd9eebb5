/*
 * Shared base for platform ad strategies that convert platform results of type Q into T and top
 * them up from a GameCache. findSceneInfo picks the first scene of this platform that has a
 * position id. findRemainingCount derives how many ads the cache should supply beyond that scene's
 * own count, and loadAvailable uses it to pull entries through loadFromCache. Before any cache
 * read, bindCacheListener purges the entries that accept marks for filtering, and every ad taken
 * or converted is filtered the same way. prepareAds and markFromCache stamp the platform, the ad
 * type and a from-cache flag onto each ad.
 */
package com.peltebex.luckycat.business.ads.loader.platform;

import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.ads.core.AdStrategy;
import com.peltebex.luckycat.business.ads.core.GameCache;
import com.peltebex.luckycat.business.ads.core.ItemFilter;
import com.peltebex.luckycat.business.ads.request.RequestInfo;
import com.peltebex.luckycat.business.ads.request.SceneInfo;
import com.peltebex.luckycat.common.bean.Ads;
import com.peltebex.luckycat.common.bean.AdsExtra;
import com.peltebex.luckycat.common.bean.Type;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCacheProvider<T extends Type, Q> implements AdStrategy<T> {

    /**
     * Set through setCache and may stay null; every cache path then returns null or does nothing.
     */
    protected GameCache<T> cache;

    @Override
    public void setCache(GameCache<T> cache) {
        this.cache = cache;
    }

    /**
     * 在给定的广告信息中根据条件查找 SceneInfo 对象。
     *
     * @param requestInfo 关于具体信息的描述。
     * @return 指定的一个广告描述。
     */
    protected SceneInfo findSceneInfo(RequestInfo requestInfo) {

        String platform = getPlatform();
        // Returns null when the request, its scene array, or this strategy's platform name is
        // missing.
        if (AppUtils.isNull(requestInfo) || AppUtils.isNullOrEmpty(platform)
                || AppUtils.isNull(requestInfo.getSceneInfos())) {
            return null;
        }

        // Only the first matching scene counts; scenes that are null or have an empty position id
        // are skipped even when their platform matches.
        for (SceneInfo sceneInfo : requestInfo.getSceneInfos()) {
            if (AppUtils.isNull(sceneInfo) || AppUtils.isNullOrEmpty(sceneInfo.getPosId())) {
                continue;
            }

            if (StringUtils.isEqual(sceneInfo.getPlatform(), platform)) {
                return sceneInfo;
            }
        }

        return null;
    }

    /**
     * 在给定的广告信息中根据条件查找的配置的广告数据量
     *
     * @param requestInfo 广告描述的实景。
     * @return 对应实体的广告数量。
     */
    protected int findAdCount(RequestInfo requestInfo) {

        SceneInfo sceneInfo = findSceneInfo(requestInfo);
        // -1 marks that no matching scene exists, which is distinct from a configured count of 0.
        return AppUtils.isNull(sceneInfo) ? -1 : sceneInfo.getAdCount();
    }

    /**
     * 根据总数量与此平台配置的数量，计算剩余需要填充的具体数值。
     *
     * @param requestInfo 广告描述的实体。
     * @return 广告数据的剩余数量。
     */
    protected int findRemainingCount(RequestInfo requestInfo) {

        SceneInfo sceneInfo = findSceneInfo(requestInfo);
        int total = -1;
        if (!AppUtils.isNull(sceneInfo)) {
            // Example: a total of 3 and a scene count of 1 give 2 to take from the cache; a total
            // of 1 and a count of 1 give 0, which becomes -1, as a missing scene also does.
            total = requestInfo.getTotalCount() - sceneInfo.getAdCount();
            if (total <= 0) {
                total = -1;
            }
        }

        return total;
    }

    protected boolean isInvalid(RequestInfo requestInfo) {
        // True when there is no request or no scene array; an empty array still counts as valid.
        return AppUtils.isNull(requestInfo) ? true : AppUtils.isNull(requestInfo.getSceneInfos());
    }

    /**
     * 从缓存中获取剩余需要填充数量的广告。
     *
     * @param requestInfo 此广告获取的具体的描述信息。
     * @return 获得到的有效数据。
     */
    protected List<T> loadAvailable(RequestInfo requestInfo) {
        // Purges filtered entries first, so the takes below only see entries that accept kept at
        // the time of the purge.
        bindCacheListener();
        List<T> games = null;
        if (!AppUtils.isNull(cache) && !AppUtils.isNull(requestInfo)) {
            int diff = findRemainingCount(requestInfo);
            if (diff > 0) {
                games = loadFromCache(requestInfo, diff);
            }
        }

        // Null, not an empty list, when there is no cache, no request or nothing remaining.
        return games;
    }

    /**
     * 从缓存中取出指定数量的广告。
     *
     * @param requestInfo 获取广告的具体信息。
     * @param count       获取广告的具体数量。
     * @return 返回获取到的广告结果。
     */
    protected List<T> loadFromCache(RequestInfo requestInfo, int count) {
        bindCacheListener();
        List<T> games = null;
        if (AppUtils.isNull(cache) || AppUtils.isNull(requestInfo) || count <= 0) {
            return null;
        }

        games = new ArrayList<>();
        // Makes exactly count takes; an empty cache yields null, which is skipped, so the list can
        // be shorter than count or empty.
        for (int i = 0; i < count; i++) {
            T t = cache.take();
            // markFromCache tolerates null and filtered ads, since prepareAds returns null for
            // both.
            markFromCache(t);
            if (!AppUtils.isNull(t) && !accept(t)) {
                games.add(t);
            }
        }

        return games;
    }

    /**
     * 将广告标记为来自缓存。
     */
    protected void markFromCache(T t) {
        Ads ads = prepareAds(t);
        if (!AppUtils.isNull(ads)) {
            AdsExtra adsExtra = ads.getAdsExtra();
            if (AppUtils.isNull(adsExtra)) {
                adsExtra = new AdsExtra();
                ads.setAdsExtra(adsExtra);
            }
            adsExtra.setFromCache(true);
        }
    }

    /**
     * 为了避免空指针异常，确保 Ads 与 AdsExtra 存在，并写入广告平台与类型。
     * 广告为 null 或被过滤时返回 null。
     */
    protected Ads prepareAds(T game) {

        Ads ads = null;
        // A missing Ads or AdsExtra on the item is created and attached, so later reads of these
        // fields find objects.
        if (!AppUtils.isNull(game) && !accept(game)) {
            ads = game.getAds();
            if (AppUtils.isNull(ads)) {
                ads = new Ads();
                game.setAds(ads);
            }

            AdsExtra adsExtra = ads.getAdsExtra();
            if (AppUtils.isNull(adsExtra)) {
                adsExtra = new AdsExtra();
                ads.setAdsExtra(adsExtra);
            }

            // Overwrites any platform and type already present with this strategy's own values.
            adsExtra.setAdsPlatform(getPlatform());
            adsExtra.setAdsType(getAdType());
        }
        return ads;
    }

    protected List<T> convertAll(List<Q> data) {

        List<T> list = new ArrayList<>();
        // A null or empty input gives an empty list, never null.
        if (data != null && data.size() > 0) {

            for (Q q : data) {
                T game = convert(q);
                // Drops items that convert could not build and items that accept marks for
                // filtering.
                if (game != null && !accept(game)) {
                    list.add(game);
                }
            }
        }

        return list;
    }

    /**
     * Maps one platform result to T; it may return null, which convertAll then skips.
     */
    public abstract T convert(Q q);

    /**
     * 从缓存中移除需要过滤掉的广告。
     */
    private void bindCacheListener() {
        // The anonymous filter delegates to accept, so the cache removes exactly the entries this
        // strategy would reject.
        if (!AppUtils.isNull(cache)) {
            cache.removeIf(new ItemFilter<T>() {
                @Override
                public boolean test(T t) {
                    return accept(t);
                }
            });
        }
    }
}
