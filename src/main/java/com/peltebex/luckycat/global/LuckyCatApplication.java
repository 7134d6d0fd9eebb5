package com.peltebex.luckycat.global;

import android.app.Application;

import com.cyralin.library.app.util.EncryptManager;
import com.gx.easttv.core_framework.crash.CrashHandler;
import com.peltebex.luckycat.BuildConfig;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.main.ads.TopActivityTracker;

/** The app's start: crash handler, application holder, crypto keys, AppInitializer, then the top-activity tracker. */
public class LuckyCatApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(this);
        ApplicationHolder.setApplication(this);
        EncryptManager.setKeys(getString(R.string.encrypt_key), getString(R.string.encrypt_salt));
        AppInitializer.init(this, "", BuildConfig.DEBUG);
        TopActivityTracker.getInstance().register(this);
    }
}
