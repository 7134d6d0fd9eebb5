/*
 * Fans activity lifecycle events out to registered ActivityLifecycleListener objects through one
 * process-wide instance. BaseAppManager's lifecycle callbacks call the notify methods, and its
 * add, remove and clear methods edit the listener list here. The list is copy-on-write, so each
 * notify pass walks a snapshot and a listener may add or remove itself during dispatch.
 */
package com.melrivik.core.config.app;

import android.app.Activity;
import android.os.Looper;

import com.gx.dfttsdk.components.config.BaseComponent;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.gx.easttv.core_framework.utils.LooperHandler;
import com.melrivik.core.lifecycle.foreground.ActivityLifecycleListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 生命周期分发器
 */
public class ActivityCallbackDispatcher extends BaseComponent {

    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ActivityCallbackDispatcher instance;

    /**
     * 生命周期监听
     */
    private CopyOnWriteArrayList<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Created on the first getMainHandler call on the main looper, then reused.
     */
    private LooperHandler mainHandler;

    private ActivityCallbackDispatcher() {

    }

    /**
     * 获取实例
     */
    public static ActivityCallbackDispatcher getInstance() {
        if (instance == null) {
            synchronized (ActivityCallbackDispatcher.class) {
                if (instance == null) {
                    instance = new ActivityCallbackDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Main Handler
     */
    public LooperHandler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new LooperHandler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 添加生命周期监听
     */
    public void addListener(ActivityLifecycleListener listener) {
        // Null listeners are dropped here; duplicates are not. A listener added twice is notified
        // twice, and one removeListener call removes only one copy.
        if (!NullUtils.isNull(listener)) {
            synchronized (ActivityCallbackDispatcher.class) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 移除指定的生命周期监听
     */
    public void removeListener(ActivityLifecycleListener listener) {
        if (!NullUtils.isNullOrEmpty(listeners) && listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 清除所有生命周期监听
     */
    public void clearListeners() {
        if (!NullUtils.isNullOrEmpty(listeners)) {
            listeners.clear();
        }
    }

    /**
     * 应用激活
     */
    public void notifyActivityResumed(Activity activity) {
        // A null activity or an empty list makes the call a no-op. BaseAppManager calls this only
        // when a resume follows a time the app was recorded as not in the foreground.
        if (!NullUtils.isNull(activity) && !NullUtils.isNullOrEmpty(listeners)) {
            for (ActivityLifecycleListener listener : listeners) {
                if (!NullUtils.isNull(listener)) {
                    listener.onActivityResumed(activity);
                }
            }
        }
    }

    /**
     * Passes on the foreground state as the caller saw it before this event. BaseAppManager calls
     * this from onActivityResumed, not from onActivityStarted.
     */
    public void notifyActivityStarted(boolean isAppForeground,Activity activity) {
        if (!NullUtils.isNull(activity) && !NullUtils.isNullOrEmpty(listeners)) {
            for (ActivityLifecycleListener listener : listeners) {
                if (!NullUtils.isNull(listener)) {
                    listener.onActivityStarted(isAppForeground,activity);
                }
            }
        }
    }

    public void notifyActivityStopped(boolean isAppForeground,Activity activity) {
        if (!NullUtils.isNull(activity) && !NullUtils.isNullOrEmpty(listeners)) {
            for (ActivityLifecycleListener listener : listeners) {
                if (!NullUtils.isNull(listener)) {
                    listener.onActivityStopped(isAppForeground,activity);
                }
            }
        }
    }

}
