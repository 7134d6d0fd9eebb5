/*
 * Process-wide dispatcher that forwards open, close, pause, resume and destroy notices for any
 * object to every registered listener. Each public dispatch method ignores an empty subject and
 * hands the shared list to a private helper. The helper walks it and calls the matching
 * GlobalEventListener method, skipping empty entries. All methods except clearListeners are
 * synchronized on the singleton, so dispatches and registration changes run one at a time.
 * Listener callbacks run on the dispatching thread while that lock is held.
 */
package com.melrivik.core.common.manager;

import android.os.Bundle;

import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.listener.global.GlobalEventListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalEventDispatcher {
    private static GlobalEventDispatcher instance = null;

    /**
     * Null until the first addListener call creates it. The copy-on-write list gives each walk a
     * snapshot, so a listener that adds or removes listeners during a callback does not change the
     * current pass.
     */
    private CopyOnWriteArrayList<GlobalEventListener> listeners;

    private GlobalEventDispatcher() {

    }

    public static GlobalEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (GlobalEventDispatcher.class) {
                if (instance == null) {
                    instance = new GlobalEventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * The bundle form reaches onOpen(Object, Bundle); the plain dispatchOpen below reaches
     * onOpen(Object), so listeners must override the overload that matches how the event is sent.
     */
    public synchronized void dispatchOpenWithBundle(Object object, Bundle bundle) {
        if (AppUtils.isEmpty(object)) {
            return;
        }
        notifyListenersOpenWithBundle(object, bundle, listeners);
    }

    public synchronized void dispatchOpen(Object object) {
        if (AppUtils.isEmpty(object)) {
            return;
        }
        notifyListenersOpen(object, listeners);
    }

    public synchronized void dispatchClose(Object object) {
        if (AppUtils.isEmpty(object)) {
            return;
        }
        notifyListenersClose(object, listeners);
    }

    public synchronized void dispatchPause(Object object) {
        if (AppUtils.isEmpty(object)) {
            return;
        }
        notifyListenersPause(object, listeners);
    }

    public synchronized void dispatchResume(Object object) {
        if (AppUtils.isEmpty(object)) {
            return;
        }
        notifyListenersResume(object, listeners);
    }

    /**
     * Reaches onClose(Object, Bundle) and not onClose(Object), so a listener that overrides only
     * one overload misses the other kind of close.
     */
    public synchronized void dispatchCloseWithBundle(Object object, Bundle bundle) {
        if (AppUtils.isEmpty(object)) {
            return;
        }
        notifyListenersCloseWithBundle(object, bundle, listeners);
    }

    public synchronized void dispatchDestroy(Object object) {
        if (AppUtils.isEmpty(object)) {
            return;
        }
        notifyListenersDestroy(object, listeners);
    }


    private synchronized void notifyListenersOpenWithBundle(Object object, Bundle bundle, CopyOnWriteArrayList<GlobalEventListener> globalEventListeners) {
        if (AppUtils.isEmpty(object)) {
            return;
        }
        if (AppUtils.isEmpty((Collection) globalEventListeners)) {
            return;
        }
        // The iterator walks a snapshot and does not support remove. Listeners are called in the
        // order they were added.
        Iterator<GlobalEventListener> it = globalEventListeners.iterator();
        while (it.hasNext()) {
            GlobalEventListener listener = it.next();
            if (AppUtils.isEmpty(listener)) {
                continue;
            }
            listener.onOpen(object, bundle);
        }
    }

    private synchronized void notifyListenersOpen(Object object, CopyOnWriteArrayList<GlobalEventListener> globalEventListeners) {
        if (AppUtils.isEmpty(object)) {
            return;
        }
        if (AppUtils.isEmpty((Collection) globalEventListeners)) {
            return;
        }
        Iterator<GlobalEventListener> it = globalEventListeners.iterator();
        while (it.hasNext()) {
            GlobalEventListener listener = it.next();
            if (AppUtils.isEmpty(listener)) {
                continue;
            }
            listener.onOpen(object);
        }
    }

    private synchronized void notifyListenersClose(Object object, CopyOnWriteArrayList<GlobalEventListener> globalEventListeners) {
        if (AppUtils.isEmpty(object)) {
            return;
        }
        if (AppUtils.isEmpty((Collection) globalEventListeners)) {
            return;
        }
        Iterator<GlobalEventListener> it = globalEventListeners.iterator();
        while (it.hasNext()) {
            GlobalEventListener listener = it.next();
            if (AppUtils.isEmpty(listener)) {
                continue;
            }
            listener.onClose(object);
        }
    }

    private synchronized void notifyListenersPause(Object object, CopyOnWriteArrayList<GlobalEventListener> globalEventListeners) {
        if (AppUtils.isEmpty(object)) {
            return;
        }
        if (AppUtils.isEmpty((Collection) globalEventListeners)) {
            return;
        }
        Iterator<GlobalEventListener> it = globalEventListeners.iterator();
        while (it.hasNext()) {
            GlobalEventListener listener = it.next();
            if (AppUtils.isEmpty(listener)) {
                continue;
            }
            listener.onPause(object);
        }
    }

    private synchronized void notifyListenersResume(Object object, CopyOnWriteArrayList<GlobalEventListener> globalEventListeners) {
        if (AppUtils.isEmpty(object)) {
            return;
        }
        if (AppUtils.isEmpty((Collection) globalEventListeners)) {
            return;
        }
        Iterator<GlobalEventListener> it = globalEventListeners.iterator();
        while (it.hasNext()) {
            GlobalEventListener listener = it.next();
            if (AppUtils.isEmpty(listener)) {
                continue;
            }
            listener.onResume(object);
        }
    }

    private synchronized void notifyListenersCloseWithBundle(Object object, Bundle bundle, CopyOnWriteArrayList<GlobalEventListener> globalEventListeners) {
        if (AppUtils.isEmpty(object)) {
            return;
        }
        if (AppUtils.isEmpty((Collection) globalEventListeners)) {
            return;
        }
        Iterator<GlobalEventListener> it = globalEventListeners.iterator();
        while (it.hasNext()) {
            GlobalEventListener listener = it.next();
            if (AppUtils.isEmpty(listener)) {
                continue;
            }
            listener.onClose(object, bundle);
        }
    }

    private synchronized void notifyListenersDestroy(Object object, CopyOnWriteArrayList<GlobalEventListener> globalEventListeners) {
        if (AppUtils.isEmpty(object)) {
            return;
        }
        if (AppUtils.isEmpty((Collection) globalEventListeners)) {
            return;
        }
        Iterator<GlobalEventListener> it = globalEventListeners.iterator();
        while (it.hasNext()) {
            GlobalEventListener listener = it.next();
            if (AppUtils.isEmpty(listener)) {
                continue;
            }
            listener.onDestroy(object);
        }
    }

    /**
     * 添加事件监听
     *
     * @param listener
     */
    public synchronized void addListener(EventListenerAdapter listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        if (!AppUtils.isEmpty(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除事件监听
     *
     * @param listener
     */
    public synchronized void removeListener(EventListenerAdapter listener) {
        // Nothing happens when no listener was ever added or the argument is empty.
        if (AppUtils.isEmpty((Collection) listeners)) {
            return;
        }
        if (AppUtils.isEmpty(listener)) {
            return;
        }
        // Removes only the first occurrence, so a listener added twice still gets events once
        // after one removal.
        listeners.remove(listener);
    }

    /**
     * 移除全部监听器
     */
    public void clearListeners() {
        // Empties the list but keeps the list object, so later addListener calls reuse it. Unlike
        // the other methods, it does not take the dispatcher lock.
        if (AppUtils.isEmpty((Collection) listeners)) {
            return;
        }
        listeners.clear();
    }

    /**
     * 事件监听空实现
     */
    public static abstract class EventListenerAdapter implements GlobalEventListener {

        @Override
        public void onOpen(Object instance, Bundle bundle) {

        }

        @Override
        public void onOpen(Object instance) {

        }

        @Override
        public void onClose(Object instance) {

        }

        @Override
        public void onPause(Object instance) {

        }

        @Override
        public void onResume(Object instance) {

        }

        @Override
        public void onClose(Object instance, Bundle bundle) {

        }

        @Override
        public void onDestroy(Object instance) {

        }

    }
}
