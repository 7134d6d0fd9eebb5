package com.pelraria.business.app.account.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelraria.business.app.account.bean.LoginInfo;

import org.json.JSONObject;

/**
 * The logged-in account, kept in the SharedPreferences file "pig_account": user_id (int, &gt; 0
 * when logged in), nickname, head_url, invite_code, invite_bound, and login_1/2/3 (the phone,
 * WeChat and QQ LoginInfo as JSON).
 */
public class AccountManager {
    private final SharedPreferences prefs;

    private AccountManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("pig_account", Context.MODE_PRIVATE);
    }

    /** The account as stored now (Android keeps one preferences object per file). */
    public static AccountManager getInstance(Context context) {
        return new AccountManager(context);
    }

    public boolean isLoggedIn() {
        return getUserId() > 0;
    }

    public int getUserId() {
        return prefs.getInt("user_id", 0);
    }

    /** Keeps the account a login answered with: user_id, nickname, head_url, invite_code, invite_bound. */
    public void save(JSONObject user) {
        prefs.edit().putInt("user_id", user.optInt("user_id"))
                .putString("nickname", user.optString("nickname"))
                .putString("head_url", user.optString("head_url"))
                .putString("invite_code", user.optString("invite_code"))
                .putBoolean("invite_bound", user.optBoolean("invite_bound"))
                .apply();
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
