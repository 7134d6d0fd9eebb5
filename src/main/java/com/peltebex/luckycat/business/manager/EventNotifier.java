package com.peltebex.luckycat.business.manager;

import com.melrivik.core.common.base.AppState;
import com.melrivik.core.common.base.bean.enumparams.EventEnum;

import org.greenrobot.eventbus.EventBus;

/** Tells the app's screens of a user event (login, logout ...) through the shared AppState on EventBus. */
public class EventNotifier {
    private static final EventNotifier instance = new EventNotifier();

    public static EventNotifier getInstance() {
        return instance;
    }

    /** AppState carries the event under both names its readers use. */
    public void post(EventEnum event) {
        AppState state = AppState.getInstance();
        state.event = event;
        state.type = event;
        EventBus.getDefault().post(state);
    }
}
