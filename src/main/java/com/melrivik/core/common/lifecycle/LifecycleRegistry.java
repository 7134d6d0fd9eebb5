/*
 * Keeps one process-wide map of ActivityLifecycleHandler objects keyed by string. It forwards
 * calls from an Activity either to every registered handler or to the one stored under a given
 * key. register and unregister derive the key with keyFor, while registerWithKey and unregisterKey
 * take a key chosen by the caller. A later registration under the same key replaces the earlier
 * handler. Access goes through getInstance, and the ConcurrentHashMap lets registration and
 * dispatch run on different threads without a ConcurrentModificationException.
 */
package com.melrivik.core.common.lifecycle;

import android.app.Activity;

import com.melrivik.core.common.lifecycle.handler.ActivityLifecycleHandler;
import com.melrivik.core.common.util.AppUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Activity 事件分发，按 key 注册处理器
 *
 */
public class LifecycleRegistry {
    /**
     * Marked volatile so the double-checked locking in getInstance cannot hand another thread a
     * partly built instance.
     */
    private static volatile LifecycleRegistry instance;

    private ConcurrentHashMap<String, ActivityLifecycleHandler> handlers = new ConcurrentHashMap<>();

    private LifecycleRegistry(){}

    public static LifecycleRegistry getInstance(){
        if(instance == null){
            synchronized (LifecycleRegistry.class){
                if(instance == null){
                    instance = new LifecycleRegistry();
                }
            }
        }
        return instance;
    }

    public void register(ActivityLifecycleHandler handler){
        if(AppUtils.isNull(handler))
            return;

        registerWithKey(keyFor(handler), handler);
    }

    public void registerWithKey(String key, ActivityLifecycleHandler handler){
        if(AppUtils.isNull(handler) || AppUtils.isEmpty(key))
            return;

        if(handlers == null){
            handlers = new ConcurrentHashMap<>();
        }
        handlers.put(key, handler);
    }

    public void unregister(ActivityLifecycleHandler handler){
        if(AppUtils.isEmpty(handlers) || AppUtils.isNull(handler))
            return;

        // Works only for handlers added through register, because keyFor must produce the same key
        // again. A handler stored under a custom key has to be removed with unregisterKey.
        unregisterKey(keyFor(handler));
    }

    public void unregisterKey(String key){
        if(AppUtils.isEmpty(handlers) || AppUtils.isEmpty(key))
            return;

        handlers.remove(key);
    }

    public void clearAll(){
        if(AppUtils.isEmpty(handlers))
            return;

        handlers.clear();
    }

    public void dispatchDataEvent(Activity activity, String event, String dataStr) {
        if(AppUtils.isEmpty(handlers))
            return;

        // Handlers are visited in hash-map order, not registration order. A handler added or
        // removed during the loop may or may not be visited.
        for(Map.Entry<String, ActivityLifecycleHandler> entry : handlers.entrySet()){
            ActivityLifecycleHandler handler = entry.getValue();
            if(AppUtils.isNull(handler))
                continue;

            handler.onDataEvent(activity, event, dataStr);
        }
    }

    public void dispatchEvent(Activity activity) {
        if(AppUtils.isEmpty(handlers))
            return;

        for(Map.Entry<String, ActivityLifecycleHandler> entry : handlers.entrySet()){
            ActivityLifecycleHandler handler = entry.getValue();
            if(AppUtils.isNull(handler))
                continue;

            handler.handleEvent(activity);
        }
    }

    public void dispatchDataEventTo(Activity activity, String key, String event, String dataStr) {
        if(AppUtils.isEmpty(handlers) || AppUtils.isEmpty(key))
            return;

        ActivityLifecycleHandler handler = handlers.get(key);
        if(AppUtils.isNull(handler))
            return;

        handler.onDataEvent(activity, event, dataStr);
    }
    
    public void dispatchEventTo(Activity activity, String key) {
        if(AppUtils.isEmpty(handlers) || AppUtils.isEmpty(key))
            return;

        ActivityLifecycleHandler handler = handlers.get(key);
        if(AppUtils.isNull(handler))
            return;

        handler.handleEvent(activity);
    }

    public void dispatchEnterTo(Activity activity, String key) {
        if(AppUtils.isEmpty(handlers) || AppUtils.isEmpty(key))
            return;

        ActivityLifecycleHandler handler = handlers.get(key);
        if(AppUtils.isNull(handler))
            return;

        handler.onEnter(activity);
    }

    public void dispatchLeaveTo(Activity activity, String key) {
        if(AppUtils.isEmpty(handlers) || AppUtils.isEmpty(key))
            return;

        ActivityLifecycleHandler handler = handlers.get(key);
        if(AppUtils.isNull(handler))
            return;

        handler.onLeave(activity);
    }

    /**
     * Builds the key as simple class name plus "_" plus hashCode; for example, class FooHandler
     * with hash 42 gives "FooHandler_42". Two instances of one class therefore get separate
     * entries unless their hash codes match.
     */
    public static String keyFor(ActivityLifecycleHandler handler){
        return AppUtils.isNull(handler) ? "" : handler.getClass().getSimpleName() + "_" + handler.hashCode();
    }
}
