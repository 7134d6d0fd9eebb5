package com.pelraria.business.startup;

import android.os.Bundle;

import com.pelraria.busniess.welcome.manager.WelcomeManager;

/** Start-up work of a fresh launch (not of a screen re-created after a kill). */
public class AppStartupHelper {
    private static final AppStartupHelper INSTANCE = new AppStartupHelper();

    public static AppStartupHelper getInstance() {
        return INSTANCE;
    }

    public void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            WelcomeManager.refresh();
        }
    }
}
