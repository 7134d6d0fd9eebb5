package com.pelraria.busniess.login.auth;

import android.app.Activity;

import com.pelraria.business.app.account.bean.Oauth2AccessToken;

/** Keeps the token a platform's app handed over (3 QQ); the login that follows names its uid. */
public class QQLoginListener {
    private static Oauth2AccessToken token;

    public static void handleAccessToken(Activity activity, int type, Oauth2AccessToken accessToken) {
        token = accessToken;
    }

    public static Oauth2AccessToken getToken() {
        return token;
    }
}
