package com.melrivik.core.lifecycle.foreground;

import android.app.Activity;

/**
 * Told when an activity resumes, starts or stops, with whether the app is in the foreground.
 */
public interface ActivityLifecycleListener {
    void onActivityResumed(Activity activity);

    void onActivityStarted(boolean appForeground, Activity activity);

    void onActivityStopped(boolean appForeground, Activity activity);
}
