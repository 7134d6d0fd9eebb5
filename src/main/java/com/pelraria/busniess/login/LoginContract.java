package com.pelraria.busniess.login;

/** What a login screen hears from the login models. */
public interface LoginContract {
    interface LoginViewListener {
        /** The SMS code was sent. */
        void onLoginDismissed();

        void onLoginSuccess(String des);

        void onLoginError(String code, String msg);

        void onCoinsReceived(int count);
    }
}
