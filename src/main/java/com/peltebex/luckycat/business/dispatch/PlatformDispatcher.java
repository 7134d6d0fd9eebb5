/*
 * Routes an ad request to registered ad loaders and gathers their results for one caller callback.
 * The constructor registers two loaders keyed by their own platform names. query either sends the
 * request to the one platform it names, or walks an ordered queue, feeding each loader's answer
 * into a callback that accumulates results and stops once enough are gathered or the queue runs
 * out. queryPlatforms consumes the head of the queue it is given, and subclasses choose the order
 * through getPlatformOrder.
 */
package com.peltebex.luckycat.business.dispatch;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.ads.core.AdLoader;
import com.peltebex.luckycat.business.ads.core.GameCache;
import com.peltebex.luckycat.business.ads.core.ResultCallback;
import com.peltebex.luckycat.business.ads.loader.platform.ByteDanceCacheProvider;
import com.peltebex.luckycat.business.ads.loader.platform.ZhCacheProvider;
import com.peltebex.luckycat.business.ads.request.RequestInfo;
import com.peltebex.luckycat.common.bean.Type;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>DispatchQuery:
 * <br/>{@link #query(RequestInfo, GameCache, ResultCallback)}
 * </p>
 *
 */
public abstract class PlatformDispatcher<T extends Type> {
    /**
     * Keys come from each loader's getPlatform, and lookups use the exact string.
     */
    private ConcurrentHashMap<String, AdLoader<T>> platforms = new ConcurrentHashMap<>();

    public PlatformDispatcher() {
        registerDefaultPlatforms();
    }

    private synchronized void registerDefaultPlatforms() {
        AdLoader zh = new ZhCacheProvider();
        platforms.put(zh.getPlatform(), zh);
        AdLoader byteDance = new ByteDanceCacheProvider();
        platforms.put(byteDance.getPlatform(), byteDance);
    }

    /**
     * 指定渠道获取可用广告
     *
     * @param request        请求参考
     * @param cache          缓存
     * @param callback       数据请求回调
     */
    public synchronized void query(RequestInfo request, GameCache<T> cache, final ResultCallback<T> callback) {
        if (AppUtils.isNull(request)) {
            ResultCallback.dispatchEmpty(callback);
            return;
        }

        // 优先使用单个指定渠道逻辑处理请求
        String assignPlatform = request.getPlatform();
        // When the request names a registered platform, only that platform is queried and its
        // answer goes straight to the caller, with no accumulation and no count check.
        AdLoader<T> handler = findPlatform(assignPlatform);
        if (!AppUtils.isNull(handler)) {
            LinkedList<String> platforms = filterKnownPlatforms(assignPlatform);
            queryPlatforms(platforms, request, cache, callback);
            return;
        }

        // An empty subclass order falls back to the default order; if that is empty too, the
        // caller gets an empty result.
        LinkedList<String> platformOrder = getPlatformOrder();
        if (AppUtils.isEmpty(platformOrder)) {
            platformOrder = getDefaultPlatforms();
        }
        if (AppUtils.isEmpty(platformOrder)) {
            ResultCallback.dispatchEmpty(callback);
            return;
        }
        Logger.e(platformOrder);
        Logger.e(request);
        // 缓存，最终回调使用
        final List<T> results = new ArrayList<>();
        // 缓存，递归回调使用
        final LinkedList<String> platformQueue = new LinkedList<String>();
        // A copy, so the removals made by queryPlatforms never touch the list returned by
        // getPlatformOrder.
        platformQueue.addAll(platformOrder);
        // 缓存，递归回调使用
        final RequestInfo finalRequest = request;
        // 递归回调
        ResultCallback<T> childCallback = new ResultCallback<T>() {
            @Override
            public void onEmpty() {
                dispatchResult();
            }

            @Override
            public void onLoaded(List<T> result) {
                if (!AppUtils.isEmpty(result)) {
                    results.addAll(result);
                }
                dispatchResult();
            }
            private void dispatchResult() {
                // Example with totalCount 3 and queue [ZH, BYTE_DANCE]: ZH returns 2 items, the
                // queue now holds BYTE_DANCE and 2 < 3, so BYTE_DANCE is queried; it returns 2,
                // the queue is empty, and all 4 items are delivered.
                if (AppUtils.isEmpty(platformQueue)) {
                    if (AppUtils.isEmpty(results)) {
                        dispatchEmpty(callback);
                    } else {
                        dispatch(results, callback);
                    }
                } else {
                    // The count stops the chain early only while platforms remain; once the queue
                    // is empty, all accumulated results are delivered even if fewer than
                    // totalCount.
                    if (results.size() >= finalRequest.getTotalCount()) {
                        dispatch(results, callback);
                    } else {
                        queryPlatforms(platformQueue, finalRequest, cache, this);
                    }
                }
            }
        };
        queryPlatforms(platformQueue, request, cache, childCallback);
    }


    private AdLoader<T> findPlatform(String plat) {
        AdLoader<T> handler = null;
        if (!AppUtils.isBlank(plat)) {
            handler = platforms.get(plat);
        }
        return handler;
    }

    /**
     * 逐个查询渠道广告数据
     */
    private synchronized void queryPlatforms(LinkedList<String> platforms, RequestInfo request, GameCache<T> cache, ResultCallback<T> listener) {
        if (AppUtils.isEmpty(platforms) || AppUtils.isNull(request)) {
            ResultCallback.dispatchEmpty(listener);
            return;
        }

        // Removes the head of the caller's list, so a shared queue shrinks by one per step.
        String platform = platforms.removeFirst();
        AdLoader<T> supportor = findPlatform(platform);
        // A name with no loader reports empty for this step; inside the chained query that empty
        // simply moves on to the next platform.
        if (AppUtils.isNull(supportor)) {
            ResultCallback.dispatchEmpty(listener);
            return;
        }
        Logger.e("platform>>" + platform + "\n" + supportor.getClass().getName());
        final ResultCallback<T> callback = listener;
        supportor.load(request, cache, new ResultCallback<T>() {
            @Override
            public void onEmpty() {
                ResultCallback.dispatchEmpty(callback);
            }

            @Override
            public void onLoaded(List<T> result) {
                ResultCallback.dispatch(result, callback);
            }
        });
    }

    /**
     * 使用默认调用顺序来作为请求渠道顺序的情况
     */
    protected synchronized LinkedList<String> getDefaultPlatforms() {
        return filterKnownPlatforms(
                "ZH",
                "BYTE_DANCE"
        );
    }

    /**
     * 过滤已注册的渠道列表
     *
     * @param platforms 请求渠道
     */
    protected LinkedList<String> filterKnownPlatforms(String... platforms) {
        // Returns null, not an empty list, when called with no names.
        LinkedList<String> filterPlatforms = null;
        if (!AppUtils.isEmpty(platforms)) {
            filterPlatforms = new LinkedList<>();
            for (String platform : platforms) {
                if (!isUnknownPlatform(platform)) {
                    filterPlatforms.add(platform);
                }
            }
        }
        return filterPlatforms;
    }

    /**
     * 未知渠道
     */
    private synchronized boolean isUnknownPlatform(String platform) {
        // Uses substring matching, so a name that merely contains "ZH" passes this filter even
        // though findPlatform needs an exact key.
        return !(StringUtils.contains(platform, "ZH")

                || StringUtils.contains(platform, "BYTE_DANCE")
        );
    }

    /**
     * 广告渠道调用顺序
     */
    protected abstract LinkedList<String> getPlatformOrder();
}
