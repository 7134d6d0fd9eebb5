/*
 * Tracks the most recently resumed activity and lets code outside the main screen jump to a main
 * tab. register hooks Application lifecycle callbacks that record each resumed activity under one
 * map key and forget it when it is destroyed. showHome, showMine and showTaskCenter finish the
 * recorded activity if it isn't MainActivity and set tabSwitching. Every non-main activity that
 * resumes afterwards is finished too, until MainActivity resumes. Each also posts a sticky
 * AppState with the tab's EventEnum, which MainPresenter turns into a tab selection.
 */
package com.peltebex.luckycat.business.main.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.gx.easttv.core_framework.log.Logger;
import com.melrivik.core.common.base.AppState;
import com.melrivik.core.common.base.bean.enumparams.EventEnum;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.main.ui.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TopActivityTracker {
    private static volatile TopActivityTracker instance;
    /**
     * Holds at most one entry, under topKey, so it acts as a single slot for the top activity.
     */
    private Map<String, Activity> topActivities = new HashMap<>();
    private String topKey = "key_top_activity";
    /**
     * True while the back stack is being unwound towards MainActivity.
     */
    private boolean tabSwitching = false;

    public static synchronized TopActivityTracker getInstance() {
        if (instance == null) {
            synchronized (TopActivityTracker.class) {
                if (instance == null) {
                    instance = new TopActivityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Each call adds another set of callbacks. The application context must be an Application
     * because of the cast.
     */
    public void register(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (AppUtils.isNull(activity)) return;
                topActivities.put(topKey, activity);
                // Example: with a stack of MainActivity, A and B, showTaskCenter called from B
                // finishes B. A then resumes and is finished here, and MainActivity resumes and
                // clears the flag.
                if (tabSwitching && !isMainActivity(activity)) {
                    activity.finish();
                    topActivities.remove(topKey);
                } else {
                    tabSwitching = false;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The slot is cleared only if the destroyed activity is the recorded one, so an
                // older activity's destruction doesn't wipe a newer entry.
                if (topActivities.get(topKey) == activity) {
                    topActivities.remove(topKey);
                }
            }
        });
    }

    public void showHome() {
        postTab(EventEnum.HOME_HOME);
    }

    public void showMine() {
        postTab(EventEnum.HOME_MINE);
    }

    public void showTaskCenter() {
        postTab(EventEnum.HOME_TASK_CENTER);
    }

    private void postTab(EventEnum tab) {
        if (AppUtils.isNull(tab)) {
            return;
        }
        try {
            // With no recorded activity, isMainActivity returns false. The flag is then still set,
            // even though nothing is finished here.
            if (AppUtils.isNull(topActivities)
                    || isMainActivity(topActivities.get(topKey))) {
                this.tabSwitching = false;
            } else {
                Activity topActivity = topActivities.get(topKey);
                this.tabSwitching = true;
                if (!AppUtils.isNull(topActivity)) {
                    topActivity.finish();
                    topActivities.remove(topKey);
                }
            }
            EventBus eventBus = EventBus.getDefault();
            // The shared AppState instance is reused, so each call overwrites its type.
            AppState event = AppState.getInstance();
            event.type = tab;
            // postSticky also keeps the event in the bus, so sticky subscribers that register
            // later still receive the last tab request.
            eventBus.postSticky(event);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    private boolean isMainActivity(Activity activity) {
        return AppUtils.isNull(activity) ? false : (activity instanceof MainActivity);
    }
}
