package com.peltebex.luckycat.business.ads.core;

import com.peltebex.luckycat.business.ads.request.RequestInfo;
import com.peltebex.luckycat.common.bean.Type;

/**
 * 对于每一种的广告形式都需要实现这个接口。
 *
 */
public interface AdStrategy<T extends Type> {

    /**
     * 此广告的类型。
     *
     * @return 此广告的类型。
     */
    String getAdType();

    /**
     * 广告平台名称。
     *
     * @return 广告平台的名称
     */
    String getPlatform();

    /**
     * 设置此广告使用的缓存池。
     *
     * @param cache 缓存池，可为 null。
     */
    void setCache(GameCache<T> cache);

    /**
     * 主要的广告填充逻辑。
     *
     * @param requestInfo 广告请求的接口主体。
     * @param callback    广告请求的回调接口。
     */
    void fill(RequestInfo requestInfo, ResultCallback<T> callback);

    /**
     * 是否需要过滤掉此 type 的广告。
     *
     * @param t 此广告实体。
     * @return true 过滤掉（不使用）， false 保留。
     */
    boolean accept(T t);
}
