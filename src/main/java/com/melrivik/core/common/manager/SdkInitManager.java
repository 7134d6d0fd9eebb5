/*
 * Singleton that tracks SDK start-up state and notifies two kinds of observers. AppStateListeners
 * get onReady when auto-init is on and onMessage with the channel when channel notice is on, both
 * at registration and on later notifyInit or setChannel calls. InitCallbacks are queued by tag
 * until initSdk or abortInit flushes them with onInit or onRelease. A callback registered after
 * either call, or after success was stored in preferences, runs onInit at once. Every
 * state-changing method except clearCallbacks is synchronized on the instance.
 */
package com.melrivik.core.common.manager;

import android.app.Application;
import android.os.Looper;

import com.gx.dfttsdk.components.config.BaseSdkConfig;
import com.gx.easttv.core_framework.utils.LooperHandler;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.melrivik.core.common.util.PrefKeys;
import com.melrivik.core.lifecycle.app.AppLifecycleManager;
import com.melrivik.core.lifecycle.foreground.AppStateListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkInitManager extends BaseSdkConfig {

    private static SdkInitManager instance = null;

    private CopyOnWriteArrayList<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    private LooperHandler mainHandler;

    private boolean verbose = false;

    /**
     * Stays null until setChannel is called, so a listener added earlier with channelNotify on
     * receives onMessage(null).
     */
    private String channel;

    private boolean autoInit = false;

    private boolean channelNotify = false;

    /**
     * Set by initSdk and by abortInit. Once true, registerCallback stops queuing and calls onInit
     * directly.
     */
    private boolean initialized = false;

    /**
     * Keyed by tag. Registering again under the same tag replaces the earlier callback, which is
     * then never called.
     */
    private ConcurrentHashMap<Object, InitCallback> pendingCallbacks = new ConcurrentHashMap<>();


    private SdkInitManager() {

    }

    public static SdkInitManager getInstance() {
        if (instance == null) {
            synchronized (SdkInitManager.class) {
                if (instance == null) {
                    instance = new SdkInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置是否开启调试模式
     *
     * @param verbose
     */
    public synchronized SdkInitManager setVerbose(boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    /**
     * 设置是否自动Init
     *
     * @param autoInit
     */
    public synchronized SdkInitManager setAutoInit(boolean autoInit) {
        this.autoInit = autoInit;
        return this;
    }

    /**
     * 设置是否开启渠道通知
     *
     * @param channelNotify
     */
    public synchronized SdkInitManager setChannelNotify(boolean channelNotify) {
        this.channelNotify = channelNotify;
        return this;
    }

    /**
     * 设置是否已初始化
     *
     * @param initialized
     */
    public synchronized SdkInitManager setInitialized(boolean initialized) {
        this.initialized = initialized;
        return this;
    }

    /**
     * 获取是否开启调试模式
     */
    public synchronized boolean isVerbose() {
        return verbose;
    }

    /**
     * 获取是否自动初始化
     */
    public synchronized boolean isAutoInit() {
        return autoInit;
    }

    /**
     * 获取是否开启渠道通知
     */
    public synchronized boolean isChannelNotify() {
        return channelNotify;
    }

    /**
     * 是否已初始化
     */
    public synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * 获取主线程工具类
     */
    public synchronized LooperHandler getMainHandler() {
        // Created lazily on first request and bound to the main looper, so every later call
        // returns the same handler.
        if (mainHandler == null) {
            mainHandler = new LooperHandler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 添加监听（按开关立即回调初始化与渠道）
     *
     * @param configChangeListener
     */
    public synchronized void addListener(AppStateListener configChangeListener) {
        if (NullUtils.isEmpty(configChangeListener)) {
            return;
        }
        if (listeners == null) {
            // 如果为空则重新建立一个
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(configChangeListener);
        // With autoInit on, a new listener is told at once, so listeners added after notifyInit
        // still get onReady.
        if (configChangeListener != null && autoInit) {
            // 开启自动初始化的情况下 直接回调
            configChangeListener.onReady();
        }

        // Delivers the current channel to the new listener at once, even if it is still null.
        if (configChangeListener != null && channelNotify) {
            configChangeListener.onMessage(channel);
        }
    }

    /**
     * 移除监听器
     *
     * @param configChangeListener
     */
    public synchronized void removeListener(AppStateListener configChangeListener) {
        if (NullUtils.isEmpty(listeners)) {
            return;
        }
        if (configChangeListener == null) {
            return;
        }
        listeners.remove(configChangeListener);
    }

    /**
     * 清空回调队列与全部监听器
     */
    public synchronized void clearAll() {
        // Queued callbacks are dropped without onRelease, so anything waiting on them is never
        // told.
        clearCallbacks();
        if (NullUtils.isEmpty(listeners)) {
            return;
        }
        listeners.clear();
    }

    /**
     * 通知初始化
     */
    public synchronized void notifyInit() {
        // Does nothing unless autoInit is on. Because addListener already sent onReady to
        // listeners added while autoInit was on, each of them gets onReady a second time here.
        if (NullUtils.isEmpty(listeners) || !autoInit) {
            return;
        }
        // 遍历通知
        for (AppStateListener listener : listeners) {
            if (NullUtils.isEmpty(listener)) {
                continue;
            }
            // 初始化
            listener.onReady();
        }
    }

    /**
     * 执行初始化SDK 执行初始化
     */
    public synchronized void initSdk() {
        // The flag is set before the application check, so with no application later
        // registerCallback calls still get onInit immediately, but nothing is flushed or
        // persisted.
        initialized = true;
        Application application = AppLifecycleManager.getInstance().getApplication();
        if (NullUtils.isEmpty(application)) {
            return;
        }
        // Both branches store the same success flag, which makes registerCallback call onInit at
        // once, even in a later process before initSdk runs. The non-empty branch first flushes
        // the queue with onInit.
        if (NullUtils.isEmpty(pendingCallbacks)) {
            // 不需要回调 直接保存状态
            PrefKeys.putBoolean(application, "com_gx_dfttsdk_components_config_sdk_init_success", true);
        } else {
            // 需要分发与挂起事件并清空分发队列
            flushPendingCallbacks(true);
            // 保存状态
            PrefKeys.putBoolean(application, "com_gx_dfttsdk_components_config_sdk_init_success", true);
        }
    }

    /**
     * 放弃初始化SDK
     */
    public synchronized void abortInit() {
        // Abort also marks the manager initialized. Queued callbacks get onRelease, but callbacks
        // registered afterwards get onInit at once.
        initialized = true;
        flushPendingCallbacks(false);
        LooperHandler mainHandler = getMainHandler();
        if (NullUtils.isEmpty(mainHandler)) {
            return;
        }
    }

    /**
     * 通知并清空
     *
     * @param isSuccess
     */
    private synchronized void flushPendingCallbacks(boolean isSuccess) {
        if (NullUtils.isEmpty(pendingCallbacks)) {
            return;
        }
        // Removing entries while walking a ConcurrentHashMap is allowed, and its iterator does not
        // throw ConcurrentModificationException. Calls follow map order, not registration order.
        for (Map.Entry<Object, InitCallback> item : pendingCallbacks.entrySet()) {
            if (NullUtils.isEmpty(item)) {
                continue;
            }
            Object key = item.getKey();
            InitCallback value = item.getValue();
            if (NullUtils.isEmpty(value)) {
                continue;
            }
            if (isSuccess) {
                value.onInit();
            } else {
                value.onRelease();
            }
            pendingCallbacks.remove(key);
        }
    }

    /**
     * 设置渠道
     *
     * @param channel
     */
    public synchronized void setChannel(String channel) {
        // The channel is always stored for later addListener calls, but existing listeners are
        // told only when channelNotify is on.
        this.channel = channel;
        if (NullUtils.isEmpty(listeners)) {
            return;
        }
        if (!channelNotify) {
            return;
        }
        // 遍历通知
        for (AppStateListener listener : listeners) {
            if (NullUtils.isEmpty(listener)) {
                continue;
            }
            listener.onMessage(channel);
        }
    }

    /**
     * <pre>
     *     注册sdk初始化回调
     * </pre>
     *
     * @param tag              标记
     * @param initSuccessfully sdk全部初始化回调
     */
    public synchronized void registerCallback(Object tag, InitCallback initSuccessfully) {
        // The map is re-created if null before the arguments are checked, so an empty tag or
        // callback simply returns.
        if (pendingCallbacks == null) {
            pendingCallbacks = new ConcurrentHashMap<>();
        }
        if (NullUtils.isEmpty(tag) || NullUtils.isEmpty(initSuccessfully)) {
            return;
        }
        // If either the stored success flag or the in-memory flag is set, onInit runs
        // synchronously on the caller's thread and nothing is queued. Example: after abortInit, a
        // new registration still gets onInit.
        if (PrefKeys.getBoolean(AppLifecycleManager.getInstance().getApplication(), "com_gx_dfttsdk_components_config_sdk_init_success", false) || initialized) {
            // 如果已经初始化成功，直接触发回调
            initSuccessfully.onInit();
        } else {
            pendingCallbacks.put(tag, initSuccessfully);
        }

    }

    /**
     * <pre>
     *     解除回调监听
     * </pre>
     *
     * @param tag
     */
    public synchronized void unregisterCallback(Object tag) {
        if (NullUtils.isEmpty(pendingCallbacks)) {
            return;
        }
        if (NullUtils.isEmpty(tag)) {
            return;
        }
        // Removes only the queued callback; a callback that already ran is unaffected.
        pendingCallbacks.remove(tag);
    }

    /**
     * <pre>
     *     清空分发队列
     * </pre>
     */
    public void clearCallbacks() {
        // Drops queued callbacks without calling onInit or onRelease.
        if (NullUtils.isEmpty(pendingCallbacks)) {
            return;
        }
        pendingCallbacks.clear();
    }

    /**
     * <pre>
     *     是否优先自动初始化
     * </pre>
     */
    public synchronized boolean isAutoInitEnabled() {
        return isAutoInit();
    }

    /**
     * A queued callback gets exactly one of these two methods when the queue is flushed. A
     * callback run on the immediate path only ever gets onInit.
     */
    public interface InitCallback {
        /**
         * <pre>
         *     成功时触发初始化回调
         * </pre>
         */
        void onInit();

        /**
         * <pre>
         *      放弃初始化时回调
         * </pre>
         */
        void onRelease();
    }
}
