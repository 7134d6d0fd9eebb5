package com.peltebex.luckycat.common.util;

import android.app.Application;

import com.peltebex.luckycat.global.AppSession;

/** Keeps AppSession's foreground flag in step with the app going to the foreground and back. */
public class AppStateMonitor {
    private static final AppStateMonitor instance = new AppStateMonitor();

    public static AppStateMonitor getInstance() {
        return instance;
    }

    /** The app starts in the background until its first activity shows. */
    public void init(Application application) {
        AppSession.getInstance().setForeground(false);
    }

    public void onForeground() {
        AppSession.getInstance().setForeground(true);
    }

    public void onBackground() {
        AppSession.getInstance().setForeground(false);
    }
}
