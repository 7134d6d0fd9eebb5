/*
 * Singleton dispatcher that queries ad loaders in the base class's default order, ZH then
 * BYTE_DANCE, keeping only names the base class recognises.
 */
package com.peltebex.luckycat.business.dispatch;

import java.util.LinkedList;

public class ByteDanceDispatcher extends PlatformDispatcher {
    private static volatile ByteDanceDispatcher instance;

    private ByteDanceDispatcher() {
    }

    /**
     * 使用默认渠道顺序
     */
    @Override
    protected LinkedList<String> getPlatformOrder() {
        return getDefaultPlatforms();
    }

    /**
     * Creating the single instance runs the base constructor, which registers the loaders once.
     */
    public static synchronized ByteDanceDispatcher getInstance() {
        if (instance == null)
            synchronized (ByteDanceDispatcher.class) {
                if (instance == null) {
                    instance = new ByteDanceDispatcher();
                }
            }
        return instance;
    }
}
