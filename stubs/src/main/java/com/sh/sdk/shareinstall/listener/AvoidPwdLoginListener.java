package com.sh.sdk.shareinstall.listener;

/**
 * Part of the ShareInstall SDK's API (not the real SDK), kept in stubs/ beside the carrier
 * stand-ins that call it: the result of a one-key login, on the main thread. The token is for the
 * app's server to check with the carrier.
 */
public interface AvoidPwdLoginListener {

    void onGetLoginTokenSuccess(String operatorType, String token, String secureMobile);

    void onGetLoginTokenFaild(String operatorType, String code, String msg);

    void onOtherWayLogin();
}
