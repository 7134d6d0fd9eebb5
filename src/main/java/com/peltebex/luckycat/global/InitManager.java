/*
 * Queues InitListener callbacks until PermissionManager reports its configuration ready, then
 * calls onReady on each queued listener and empties the queue. addListener checks
 * SdkHelper.isSdkReady: if ready, it runs the queue at once; if not, the first such call registers
 * one AppStateListener bridge with PermissionManager, guarded by initRequested. The bridge removes
 * itself on ready and passes onMessage strings to the listeners still queued.
 */
package com.peltebex.luckycat.global;

import com.gx.easttv.core_framework.utils.NullUtils;
import com.melrivik.core.config.app.PermissionManager;
import com.melrivik.core.lifecycle.foreground.AppStateListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 全局初始化管理器
 * 框架初始化完成后自动回调监听器
 */
public class InitManager {

    private static volatile InitManager instance;
    private CopyOnWriteArrayList<InitListener> listeners;
    /**
     * Set after the bridge is registered and never cleared, so at most one bridge is ever
     * registered.
     */
    private boolean initRequested;

    private InitManager() {
        listeners = new CopyOnWriteArrayList<>();
        initRequested = false;
    }

    public static InitManager getInstance() {
        if (instance == null) {
            synchronized (InitManager.class) {
                if (instance == null) {
                    instance = new InitManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加初始化监听器
     * 如果框架已经初始化完成则立即回调
     * 如果框架未初始化则等待初始化完成后回调
     * 
     * @param listener 初始化完成监听器
     */
    public synchronized void addListener(InitListener listener) {
        if (NullUtils.isEmpty(listener)) {
            return;
        }
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(listener);

        // 如果框架已经准备就绪,立即回调
        if (SdkHelper.isSdkReady()) {
            notifyReady();
            clearListeners();
        } else {
            // 框架未初始化,注册普通SDK初始化流程的回调
            if (!initRequested) {
                // 注册AppStateListener到PermissionManager,由普通SDK初始化流程触发回调
                PermissionManager.getInstance()
                        .addListener(new AppStateListener() {
                            // Removes itself first so a later ready signal from PermissionManager
                            // does not run the queue again.
                            @Override
                            public void onReady() {
                                // 移除监听器
                                PermissionManager.getInstance()
                                        .removeListener(this);
                                // 通知所有等待的监听器
                                synchronized (InitManager.this) {
                                    notifyReady();
                                    clearListeners();
                                }
                            }

                            @Override
                            public void onMessage(String s) {
                                notifyMessage(s);
                            }
                        });
                initRequested = true;
            }
        }
    }

    /**
     * 移除监听器
     * 
     * @param listener 要移除的监听器
     */
    public synchronized void removeListener(InitListener listener) {
        if (NullUtils.isEmpty(listeners) || listener == null) {
            return;
        }
        // Only affects listeners still waiting; after a ready notification the queue is already
        // empty.
        listeners.remove(listener);
    }

    /**
     * 清空所有监听器
     */
    public synchronized void clearListeners() {
        if (NullUtils.isEmpty(listeners)) {
            return;
        }
        listeners.clear();
    }

    /**
     * 通知所有监听器框架已初始化完成
     */
    public synchronized void notifyReady() {
        if (NullUtils.isEmpty(listeners)) {
            return;
        }

        for (InitListener listener : listeners) {
            if (!NullUtils.isEmpty(listener)) {
                listener.onReady();
            }
        }
    }

    /**
     * 通知所有监听器框架消息
     */
    public synchronized void notifyMessage(String message) {
        // Messages reach only listeners not yet notified of ready; once the queue is cleared,
        // later messages reach no one.
        if (NullUtils.isEmpty(listeners)) {
            return;
        }

        for (InitListener listener : listeners) {
            if (!NullUtils.isEmpty(listener)) {
                listener.onMessage(message);
            }
        }
    }

    /**
     * 初始化监听器
     */
    public abstract static class InitListener {

        /**
         * 框架初始化完成回调
         */
        public abstract void onReady();

        /**
         * Optional hook with an empty default, so subclasses only have to implement onReady.
         */
        public void onMessage(String message) {

        }
    }
}
