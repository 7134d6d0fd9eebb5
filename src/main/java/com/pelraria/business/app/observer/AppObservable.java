package com.pelraria.business.app.observer;

import android.os.Looper;

import com.pelraria.business.app.event.AppEvent;
import com.pelraria.lib.common.utils.MainHandler;

import java.util.Observable;

/** The app-wide event bus: observers get each AppEvent on the main thread. */
public class AppObservable extends Observable {
    private static final AppObservable INSTANCE = new AppObservable();

    public static AppObservable getInstance() {
        return INSTANCE;
    }

    public void notifyEvent(final AppEvent event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyEvent(event);
                }
            });
            return;
        }
        setChanged();
        notifyObservers(event);
    }

    public void post(AppEvent event) {
        notifyEvent(event);
    }

    public void dispatch(AppEvent event) {
        notifyEvent(event);
    }
}
