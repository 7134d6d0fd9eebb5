package com.pelraria.busniess.pig.utils;

import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.common.toast.ToastUtils;

/** Coins changed: tells the player and has the balance views refresh (app event 25). */
public class CoinUtils {
    public static void handleCoins(int coins) {
        ToastUtils.show("获得" + coins + "喵币");
        refresh();
    }

    public static void refresh() {
        AppEvent event = new AppEvent();
        event.setType(25);
        AppObservable.getInstance().notifyEvent(event);
    }
}
