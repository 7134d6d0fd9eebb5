package com.gx.easttv.core.common.infrastructure.bijection._activity_fragment;

import android.app.Activity;

/**
 * Makes the delegate of each activity.
 */
public interface ActivityDelegateProvider {
    ActivityDelegate createDelegate(Activity activity);
}
