package com.sh.sdk.shareinstall.helper;

import android.content.Context;

import com.sh.sdk.shareinstall.model.CmccAuthThemeConfigModel;

/**
 * Stand-in for ShareInstall's China Mobile gateway helper, not the real SDK: see {@link CarrierAuthHelper}.
 */
public class CmccAuthHelper extends CarrierAuthHelper {

    public CmccAuthHelper() {
        super("2");
    }

    public void init(Context context, String appId, String appKey, String appSecret, String shareInstallKey, CmccAuthThemeConfigModel theme) {
        setUp(context, appId);
    }

    /** Closes the authorisation page; the stand-in shows none. */
    public void quitAuth() {
    }
}
