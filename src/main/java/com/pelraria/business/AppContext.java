package com.pelraria.business;

import android.app.Application;
import android.content.Context;

import com.pelraria.business.app.state.ActivityStackUtils;

import okhttp3.OkHttpClient;

/**
 * The pig app's Application (manifest android:name): holds the process-wide context that the
 * context-free helpers read, and the one HTTP client they share.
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
    }
}
