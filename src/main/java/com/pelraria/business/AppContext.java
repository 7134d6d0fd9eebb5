package com.pelraria.business;

import android.app.Application;
import android.content.Context;

import com.pelraria.business.app.state.ActivityStackUtils;
import com.pelraria.walkmonkey.R;
import com.sh.sdk.shareinstall.ShareInstall;

import net.jalvavan.easttv.thirdplatform.PlatformConfig;

import okhttp3.OkHttpClient;

/**
 * The pig app's Application (manifest android:name): holds the process-wide context that the
 * context-free helpers read, and the one HTTP client they share; starts ShareInstall (one-key login)
 * and gives the login library the QQ and WeChat app ids.
 */
public class AppContext extends Application {
    private static Context context;
    private static final OkHttpClient HTTP = new OkHttpClient();

    public static Context getContext() {
        return context;
    }

    public static OkHttpClient http() {
        return HTTP;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ActivityStackUtils.register(this);
        ShareInstall.getInstance().init(this);
        PlatformConfig.getInstance().setQqAppId(getString(R.string.qq_app_id)).setWxAppId(getString(R.string.wx_app_id))
                .setWxAppSecret(getString(R.string.wx_app_secret));
    }
}
