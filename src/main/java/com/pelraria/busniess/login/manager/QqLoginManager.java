package com.pelraria.busniess.login.manager;

import android.app.Activity;
import android.content.Intent;

import com.pelraria.busniess.login.callback.LoginCallback;
import com.pelraria.busniess.login.view.activity.QQLoginActivity;

/** QQ authorisation: QQLoginActivity asks the QQ app and answers the callback with a LoginInfo of type 3. */
public class QqLoginManager {
    private static final QqLoginManager INSTANCE = new QqLoginManager();
    private LoginCallback callback;

    public static QqLoginManager getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, LoginCallback callback) {
        this.callback = callback;
        activity.startActivity(new Intent(activity, QQLoginActivity.class));
    }

    /** The waiting callback, handed over once. */
    public LoginCallback takeCallback() {
        LoginCallback waiting = callback;
        callback = null;
        return waiting;
    }
}
