package com.pelraria.busniess.login;

/** Login-side listener types. */
public class LoginManager {
    /** The coins offered for logging in, as LoginModel loads them. */
    public interface OnCoinsChangedListener {
        void onCoinsChanged(int coins);
    }
}
