package com.pelraria.busniess.login.model;

import android.content.Context;

import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.login.callback.LoginCallback;

import okhttp3.FormBody;

/** Unbinds a WeChat or QQ login from the logged-in account (POST pig/unbind/third: user_id, type). */
public class ThirdUnBindModel {
    private final Context context;

    public ThirdUnBindModel(Context context) {
        this.context = context;
    }

    public void unbind(LoginInfo info, LoginCallback callback) {
        FormBody.Builder form = new FormBody.Builder().add("user_id", String.valueOf(AccountManager.getInstance(context).getUserId()))
                .add("type", String.valueOf(info.getType()));
        BindPhoneModel.call(context, "unbind/third", form, info.getType(), callback);
    }
}
