package com.gx.easttv.core.common.delegate;

import android.app.Activity;

import com.gx.easttv.core.common.infrastructure.bijection._activity_fragment.ActivityDelegate;

/**
 * The delegate every activity gets: it keeps its activity.
 */
public class DefaultActivityDelegate implements ActivityDelegate {
    protected final Activity activity;

    public DefaultActivityDelegate(Activity activity) {
        this.activity = activity;
    }
}
