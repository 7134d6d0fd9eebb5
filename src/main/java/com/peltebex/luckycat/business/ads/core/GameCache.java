package com.peltebex.luckycat.business.ads.core;

import com.peltebex.luckycat.common.bean.Type;

/**
 * EXPIRE_MS is 15 * 60 * 1000 = 900000 ms, fifteen minutes; the L suffix keeps the product a long.
 */
public interface GameCache<T extends Type> {

    /**
     * 缓存条目的有效时长，单位为 ms。
     */
    long EXPIRE_MS = 15 * 60 * 1000L;

    /**
     * 根据时间有序来取出广告，这里的时间顺序一般都是先进先出。
     *
     * @return 取出的广告，没有时为 null。
     */
    T take();

    /**
     * 设置有效时间的限制。
     *
     * @param limit 时长以ms为基本单元。
     */
    void setLimit(int limit);

    /**
     * 移除过滤条件判定为 true 的条目。
     *
     * @param callback 过滤条件。
     */
    void removeIf(ItemFilter<T> callback);

    /**
     * 往缓存中添加 Game.
     */
    void add(T game);
}
