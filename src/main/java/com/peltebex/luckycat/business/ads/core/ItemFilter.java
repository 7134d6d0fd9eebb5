package com.peltebex.luckycat.business.ads.core;

/**
 * <p>
 * 缓存条目的过滤条件。
 */

public interface ItemFilter<T> {

    /**
     * Return true to remove the item; removeIf drops every entry that matches.
     */
    boolean test(T t);
}
