package com.pelraria.busniess.login.model;

import android.content.Context;

import com.pelraria.busniess.login.LoginContract;

import org.json.JSONObject;

import okhttp3.FormBody;

/** One-key (carrier) login: hands the carrier's token to the server (POST pig/login/share). */
public class ShareLoginPresenter {
    private final BindPhoneModel model;

    public ShareLoginPresenter(Context context, LoginContract.LoginViewListener listener) {
        model = new BindPhoneModel(context, listener);
    }

    public void login(String operatorType, String token, String number) {
        FormBody.Builder form = new FormBody.Builder().add("operator", operatorType).add("token", token).add("number", number);
        model.send("login/share", form, new BindPhoneModel.Done() {
            @Override
            public void on(JSONObject data) {
                model.loggedIn(data);
            }
        });
    }
}
