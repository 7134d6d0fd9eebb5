package com.pelraria.busniess.login.model;

import android.content.Context;

import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.login.callback.LoginCallback;

import okhttp3.FormBody;

/**
 * A WeChat or QQ login at the server: bind it to the logged-in account (POST pig/bind/third), or
 * log in with it (POST pig/login/third; a new one gets a new account). Form: user_id, type, openid,
 * nickname, figureurl.
 */
public class ThirdBindModel {
    private final Context context;

    public ThirdBindModel(Context context) {
        this.context = context;
    }

    public void bind(LoginInfo info, LoginCallback callback) {
        send("bind/third", info, callback);
    }

    public void login(LoginInfo info, LoginCallback callback) {
        send("login/third", info, callback);
    }

    private void send(String path, LoginInfo info, LoginCallback callback) {
        FormBody.Builder form = new FormBody.Builder().add("user_id", String.valueOf(AccountManager.getInstance(context).getUserId()))
                .add("type", String.valueOf(info.getType())).add("openid", info.getOpenid())
                .add("nickname", info.getNickname()).add("figureurl", info.getFigureurl());
        BindPhoneModel.call(context, path, form, info.getType(), callback);
    }
}
