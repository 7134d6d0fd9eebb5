package com.pelraria.business.app.account.bean;

/** An OAuth token a platform's app handed over: the user's uid (openid), the token and its lifetime in seconds. */
public class Oauth2AccessToken {
    private String uid;
    private String token;
    private String expiresIn;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }
}
