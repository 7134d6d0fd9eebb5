package com.gx.easttv.core_framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Whether the activity behind a context or view is still usable.
 */
public class LifecycleUtils {

    /** The activity a context stands for, unwrapping ContextWrappers; null if none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity findActivity(View view) {
        return view == null ? null : getActivity(view.getContext());
    }

    /** A null context, or one whose activity is destroyed. */
    public static boolean isDestroyed(Context context) {
        if (context == null) return true;
        Activity activity = getActivity(context);
        return activity != null && activity.isDestroyed();
    }

    public static boolean isActivityFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    /** Destroyed or finishing. */
    public static boolean isActivityInvalid(Activity activity) {
        return isActivityFinishing(activity) || activity.isDestroyed();
    }

    public static boolean isInvalid(Context context) {
        if (context == null) return true;
        Activity activity = getActivity(context);
        return activity != null && isActivityInvalid(activity);
    }
}
