package com.pelraria.busniess.welcome.manager;

import com.pelraria.business.AppConstants;
import com.pelraria.business.AppContext;
import com.pelraria.business.common.storage.preference.PreferenceHelper;
import com.pelraria.lib.common.utils.MainHandler;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AvoidPwdLoginInitListener;
import com.sh.sdk.shareinstall.listener.PreGetNumberListener;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the server's switches (GET pig/config: "polling_*" booleans such as the one-key login
 * switch polling_yz_share_install and the review mode polling_verify_code_onff) into the
 * preferences, and tells the listener (the login screen) when they arrive; while one-key login is
 * switched on, has ShareInstall pre-fetch the SIM's number and tells the listener when it has it.
 */
public class WelcomeManager {
    public interface WelcomeListener {
        void onShareStatusChanged();

        void onShareStatusRefreshed();
    }

    public static WelcomeListener listener;

    /**
     * The login screen listens; a number not pre-fetched yet (a fresh start asks before the phone
     * and location permissions that the operator lookup needs are granted) is asked for again.
     */
    public static void setListener(WelcomeListener welcomeListener) {
        listener = welcomeListener;
        if (PreferenceHelper.getBoolean("polling_yz_share_install", true)
                && !ShareInstall.getInstance().isPreGetNumberSuccess()) {
            prefetchNumber();
        }
    }

    public static void refresh() {
        Request request = new Request.Builder().url(AppConstants.API_URL + "config").build();
        AppContext.http().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final JSONObject data = new JSONObject(response.body().string()).getJSONObject("data");
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            apply(data);
                        }
                    });
                } catch (Exception e) {
                    // switches stay as they were
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void apply(JSONObject data) {
        boolean shareBefore = PreferenceHelper.getBoolean("polling_yz_share_install", true);
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            PreferenceHelper.putBoolean(key, data.optBoolean(key));
        }
        WelcomeListener l = listener;
        if (l != null) {
            if (shareBefore != PreferenceHelper.getBoolean("polling_yz_share_install", true)) {
                l.onShareStatusChanged();
            }
            l.onShareStatusRefreshed();
        }
        if (PreferenceHelper.getBoolean("polling_yz_share_install", true)) {
            prefetchNumber();
        }
    }

    private static void prefetchNumber() {
        final ShareInstall shareInstall = ShareInstall.getInstance();
        shareInstall.initAvoidPwd(null, null, null, new AvoidPwdLoginInitListener() {
            @Override
            public void onInitSuccess() {
                shareInstall.preAvoidPwdLogin(new PreGetNumberListener() {
                    @Override
                    public void onPreGetNumberSuccess(String msg) {
                        if (listener != null) {
                            listener.onShareStatusRefreshed();
                        }
                    }

                    @Override
                    public void onPreGetNumberError(String msg) {
                    }
                });
            }

            @Override
            public void onInitError(String msg) {
            }
        });
    }
}
