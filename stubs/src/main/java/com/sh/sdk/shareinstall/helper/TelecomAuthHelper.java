package com.sh.sdk.shareinstall.helper;

import android.content.Context;

import cn.com.chinatelecom.account.sdk.AuthViewConfig;

/**
 * Stand-in for ShareInstall's China Telecom gateway helper, not the real SDK: see
 * {@link CarrierAuthHelper}; after a pre-fetch it tells its timeout callback how long the
 * pre-fetched number stays valid.
 */
public class TelecomAuthHelper extends CarrierAuthHelper {

    public interface TimeoutCallback {
        void onTimeoutUpdate(long timeout);
    }

    private volatile TimeoutCallback timeoutCallback;

    public TelecomAuthHelper() {
        super("1");
    }

    public void init(Context context, String appId, String appKey, String shareInstallKey, AuthViewConfig config) {
        setUp(context, appId);
    }

    public void setTimeoutCallback(TimeoutCallback callback) {
        timeoutCallback = callback;
    }

    @Override
    void onPreGetNumber(long validMillis) {
        TimeoutCallback callback = timeoutCallback;
        if (callback != null && validMillis > 0) {
            callback.onTimeoutUpdate(validMillis);
        }
    }
}
