package com.peltebex.luckycat.global;

import android.app.Application;

import com.cyralin.library.app.util.EncryptManager;
import com.gx.easttv.core_framework.crash.CrashHandler;
import com.peltebex.luckycat.BuildConfig;
import com.peltebex.luckycat.R;

/** The app's start: the application holder, the crypto keys, then AppInitializer. */
public class LuckyCatApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(this);
        ApplicationHolder.setApplication(this);
        EncryptManager.setKeys(getString(R.string.encrypt_key), getString(R.string.encrypt_salt));
        AppInitializer.init2(this, "", BuildConfig.DEBUG);
    }
}
