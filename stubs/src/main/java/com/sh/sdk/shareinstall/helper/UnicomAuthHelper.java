package com.sh.sdk.shareinstall.helper;

import android.content.Context;

import com.sh.sdk.shareinstall.model.UnicomAuthThemeConfigModel;

/**
 * Stand-in for ShareInstall's China Unicom gateway helper, not the real SDK: see {@link CarrierAuthHelper}.
 */
public class UnicomAuthHelper extends CarrierAuthHelper {

    public UnicomAuthHelper() {
        super("3");
    }

    public void init(Context context, String appId, String appKey, String shareInstallKey, UnicomAuthThemeConfigModel theme) {
        setUp(context, appId);
    }
}
