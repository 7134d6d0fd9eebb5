package com.melrivik.core.common.base;

import com.melrivik.core.common.base.bean.enumparams.EventEnum;

/**
 * The one app-state event posted (sticky) on the EventBus: what happened, which tab or bar it is about, and data.
 */
public class AppState {
    private static final AppState INSTANCE = new AppState();

    public EventEnum event;
    public EventEnum type;
    public Object data;

    public static AppState getInstance() {
        return INSTANCE;
    }
}
