package com.sh.sdk.shareinstall.listener;

import android.app.Activity;

/**
 * Part of the ShareInstall SDK's API (not the real SDK), kept in stubs/ beside the carrier
 * stand-ins that implement it: one carrier's pre-fetch and one-key login.
 */
public interface IAvoidPwdInstance {

    void preGetNumber(boolean force);

    void setPreGetNumberListener(PreGetNumberListener listener);

    void avoidPwdLogin(Activity activity);

    boolean isPreGetNumberSuccess();
}
