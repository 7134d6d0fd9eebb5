package com.pelraria.busniess.pig.utils;

import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;

/**
 * Coin balance refresh: event 21 makes the user centre reload the gold info silently.
 */
public class CoinUtils {
    public static void refresh() {
        AppEvent event = new AppEvent();
        event.setType(21);
        AppObservable.getInstance().dispatch(event);
    }
}
