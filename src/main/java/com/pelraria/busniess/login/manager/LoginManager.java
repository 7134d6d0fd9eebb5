package com.pelraria.busniess.login.manager;

import android.app.Activity;

import com.pelraria.busniess.login.callback.LoginCallback;

/**
 * Third-party login (2 WeChat, 3 QQ) through the platform's app. The platform SDK flows are not
 * joined yet: a request reports failure.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, int type, LoginCallback callback) {
        callback.onFailure(type, -1, "授权失败");
    }
}
