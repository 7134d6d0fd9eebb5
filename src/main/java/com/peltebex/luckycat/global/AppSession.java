package com.peltebex.luckycat.global;

/** State of this run of the app: first open, splash done, in the foreground. */
public class AppSession {
    private static final AppSession instance = new AppSession();

    private boolean firstOpen;
    private boolean splashFinished;
    private boolean foreground;

    public static AppSession getInstance() {
        return instance;
    }

    /** What initCore stored with setFirstOpen (false until it has run). */
    public boolean isFirstRun() {
        return firstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    public void setSplashFinished(boolean splashFinished) {
        this.splashFinished = splashFinished;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
