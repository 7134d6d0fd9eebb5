/*
 * Base class for handlers kept in LifecycleRegistry: subclasses must implement the data-event and
 * plain-event callbacks, while enter and leave do nothing by default.
 */
package com.melrivik.core.common.lifecycle.handler;

import android.app.Activity;

public abstract class ActivityLifecycleHandler {
    public abstract void onDataEvent(Activity activity, String event, String dataStr);
    public abstract void handleEvent(Activity activity);

    public void onEnter(Activity activity){}
    public void onLeave(Activity activity){}
}
