package com.peltebex.luckycat.business.ads.core;

import com.peltebex.luckycat.business.ads.request.RequestInfo;
import com.peltebex.luckycat.common.bean.Type;

/**
 * <p>
 * 此接口是广告显示代码封装的最上层。这一层不关心所有具体显示的具体代码。
 */

public interface AdLoader<T extends Type> {

    /**
     * 加载广告的入口。
     *
     * @param requestInfo 广告请求的请求体。
     * @param cache       在有缓存的情况，可以传递此缓存对象进去。可传递 null 值。
     * @param callback    广告结果的回调。
     */
    void load(RequestInfo requestInfo, GameCache<T> cache, ResultCallback<T> callback);

    /**
     * 此广告加载渠道的名称。
     *
     * @return 获取此广告加载渠道的名称。
     */
    String getPlatform();
}
