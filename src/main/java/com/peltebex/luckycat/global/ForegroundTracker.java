/*
 * Counts activities that are started but not yet stopped, using lifecycle callbacks that init
 * registers once, and turns changes of that count into onForeground and onBackground calls on
 * registered listeners; every activity resume is passed on as onResume. updateState compares the
 * current state with the previous flags, so each transition fires once. Listeners sit in
 * ListenerRef slots held through weak references, and slots that were removed or collected are
 * reused by addListener. Nothing is reported until init registers the tracker with an Application.
 */
package com.peltebex.luckycat.global;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * 监听app是否进入前台或者后台
 */
public class ForegroundTracker
    implements Application.ActivityLifecycleCallbacks {
    public interface ForegroundListener {
        void onForeground();

        void onResume(Activity activity);

        void onBackground();
    }

    /**
     * Volatile with double-checked locking so the callbacks are registered once; later init calls,
     * even with another Application, do nothing.
     */
    private static volatile ForegroundTracker instance;
    /**
     * Counted in start and stop rather than resume and pause: going from activity A to B starts B
     * before stopping A, so the count goes 1 to 2 to 1 and no background event fires.
     */
    private static int foregroundCount;// 当前前台Activity数量
    /**
     * Both start false, so the first transition in either direction is reported.
     */
    private static boolean wasForeground, wasBackground;// 上一次是否是前台和后台

    public static void init(Application application) {
        if (instance == null) {
            synchronized (ForegroundTracker.class) {
                if (instance == null) {
                    instance = new ForegroundTracker();
                    application.registerActivityLifecycleCallbacks(instance);
                }
            }
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    // 当Activity启动的时候+1
    // 如果之前没有Activity,前台则回调前台状态
    public void onActivityStarted(Activity activity) {
        foregroundCount++;
        updateState();
    }

    public void onActivityResumed(Activity activity) {
        notifyResumed(activity);
    }

    public void onActivityPaused(Activity activity) {
    }

    // 当Activity停止的时候-1
    // 如果无Activity,后台则回调后台状态
    public void onActivityStopped(Activity activity) {
        foregroundCount--;
        updateState();
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    public void onActivityDestroyed(Activity activity) {

    }

    public static boolean isForeground() {
        return foregroundCount > 0;
    }

    /**
     * Example: counts 0→1 fire onForeground, 1→2 and 2→1 fire nothing, 1→0 fires onBackground.
     */
    private static void updateState() {
        boolean isForeground = isForeground();
        boolean isBackground = !isForeground;

        // 如果当前条件为前台,上一次状态为后台
        if (!wasForeground && isForeground) {
            notifyForeground();
        }
        // 如果当前条件为后台,上一次状态为前台
        if (!wasBackground && isBackground) {
            notifyBackground();
        }

        wasForeground = isForeground;
        wasBackground = isBackground;
    }

    /**
     * Slots whose listener was removed or garbage collected are skipped; the class lock keeps add
     * and remove from changing the list during the loop.
     */
    private static synchronized void notifyResumed(Activity activity) {
        for (ListenerRef ref : listeners) {
            ForegroundListener listener = ref.get();
            if (listener == null) {
                continue;
            }

            listener.onResume(activity);
        }
    }

    private static synchronized void notifyForeground() {
        for (ListenerRef ref : listeners) {
            ForegroundListener listener = ref.get();
            if (listener == null) {
                continue;
            }
            listener.onForeground();
        }
    }

    private static synchronized void notifyBackground() {
        for (ListenerRef ref : listeners) {
            ForegroundListener listener = ref.get();
            if (listener == null) {
                continue;
            }
            listener.onBackground();
        }
    }

    /**
     * Reuses the first slot that was cleared or whose listener was collected, and appends a new
     * slot only if none is free. A listener added twice gets two slots and is called twice.
     */
    public static synchronized void addListener(ForegroundListener listener) {
        if (listener == null) {
            return;
        }

        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            ListenerRef ref = listeners.get(i);
            if (!ref.isAlive()) {
                ref.reset(listener);
                return;
            }
        }
        listeners.add(new ListenerRef(listener));
    }

    /**
     * Matches by identity and clears every slot holding the listener; the slot stays in the list
     * for reuse, so the list never shrinks.
     */
    public static synchronized void removeListener(final ForegroundListener listener) {
        if (listener == null) {
            return;
        }

        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            ListenerRef ref = listeners.get(i);
            if (ref.get() == listener) {
                ref.clear();
            }
        }
    }

    /**
     * Wraps a weak reference, so a listener nothing else refers to can be collected and silently
     * stops receiving callbacks; clear drops the reference entirely.
     */
    static class ListenerRef {
        WeakReference<ForegroundListener> ref;

        ListenerRef(ForegroundListener l) {
            ref = new WeakReference<>(l);
        }

        boolean isAlive() {
            return ref != null && ref.get() != null;
        }

        void reset(ForegroundListener l) {
            ref = new WeakReference<>(l);
        }

        void clear() {
            ref = null;
        }

        ForegroundListener get() {
            return ref == null ? null : ref.get();
        }
    }

    private static final List<ListenerRef> listeners = new LinkedList<>();
}
