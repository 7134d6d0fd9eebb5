package com.pelraria.busniess.login.model;

import com.pelraria.business.AppConstants;
import com.pelraria.business.AppContext;
import com.pelraria.busniess.login.LoginManager;
import com.pelraria.lib.common.utils.MainHandler;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/** Loads the login-coin offer (GET pig/login/coins: data.coins) and hands it to the listener on the main thread. */
public class LoginModel {
    private LoginManager.OnCoinsChangedListener listener;
    private Call call;

    public LoginModel(LoginManager.OnCoinsChangedListener listener) {
        this.listener = listener;
    }

    public void load() {
        call = AppContext.http().newCall(new Request.Builder().url(AppConstants.API_URL + "login/coins").build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final int coins = new JSONObject(response.body().string()).getJSONObject("data").getInt("coins");
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCoinsChanged(coins);
                            }
                        }
                    });
                } catch (Exception e) {
                    // no offer
                } finally {
                    response.close();
                }
            }
        });
    }

    public void release() {
        listener = null;
        if (call != null) {
            call.cancel();
        }
    }
}
