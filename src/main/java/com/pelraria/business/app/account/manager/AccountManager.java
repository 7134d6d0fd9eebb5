package com.pelraria.business.app.account.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelraria.business.app.account.bean.LoginInfo;

/**
 * The logged-in account, kept in the SharedPreferences file "pig_account": user_id (int, &gt; 0
 * when logged in), nickname, head_url, invite_code, invite_bound, and login_1/2/3 (the phone,
 * WeChat and QQ LoginInfo as JSON).
 */
public class AccountManager {
    private static AccountManager instance;
    private final SharedPreferences prefs;

    private AccountManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("pig_account", Context.MODE_PRIVATE);
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return getUserId() > 0;
    }

    public int getUserId() {
        return prefs.getInt("user_id", 0);
    }

    public void logout() {
        prefs.edit().clear().apply();
    }

    public String getNickname() {
        return prefs.getString("nickname", "");
    }

    public String getHeadUrl() {
        return prefs.getString("head_url", "");
    }

    public String getAvatarUrl() {
        return getHeadUrl();
    }

    public String getAvatar() {
        return getHeadUrl();
    }

    public void setHeadUrl(String url) {
        prefs.edit().putString("head_url", url).apply();
    }

    public String getInviteCode() {
        return prefs.getString("invite_code", "");
    }

    /** Whether an inviter's code is bound to this account. */
    public boolean isInviteCodeBound() {
        return prefs.getBoolean("invite_bound", false);
    }

    public boolean hasInviteCode() {
        return isInviteCodeBound();
    }

    /** The login of the given type bound to the account, or null. */
    public LoginInfo getLoginInfo(int type) {
        String json = prefs.getString("login_" + type, null);
        return json == null ? null : new Gson().fromJson(json, LoginInfo.class);
    }
}
