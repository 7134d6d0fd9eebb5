package com.pelraria.business.app.state;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The app's open screens, oldest first, as the Application's lifecycle callbacks see them. */
public class ActivityStackUtils {
    private static final String MAIN_PAGE = "com.pelraria.busniess.pig.activity.MainPigActivity";
    private static List<Activity> STACK = new ArrayList<>();

    /** Starts tracking the screens of a (new) Application. */
    public static void register(Application app) {
        STACK = new ArrayList<>();
        app.registerActivityLifecycleCallbacks(TRACKER);
    }

    private static final Application.ActivityLifecycleCallbacks TRACKER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            STACK.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            STACK.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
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
    };

    public static boolean hasActivity(String className) {
        for (Activity activity : STACK) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** Closes every screen above the main page. */
    public static void backToMainPage() {
        boolean above = false;
        for (Activity activity : new ArrayList<>(STACK)) {
            if (above) {
                activity.finish();
            } else if (activity.getClass().getName().equals(MAIN_PAGE)) {
                above = true;
            }
        }
    }
}
