package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK's {@code Tencent} entry, not the real SDK: each share request goes
 * to the QQ app as an explicit intent that carries the request bundle, the app id and the action,
 * started for a result; the result intent the QQ app sends back is turned into {@link IUiListener}
 * calls by {@link #handleResultData}.
 */
public class Tencent {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String QQ_ACTIVITY = QQ_PACKAGE + ".activity.JumpActivity";
    public static final int REQUEST_API = 10100;
    public static final String KEY_ACTION = "action";
    public static final String KEY_APP_ID = "appid";
    /** In the result intent: "complete", "error" or "cancel" (the default). */
    public static final String KEY_RESULT = "result";
    public static final String KEY_RESPONSE = "response";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_MESSAGE = "error_message";

    private final String appId;
    private Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        startQQ("shareToQQ", activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        startQQ("shareToQzone", activity, params, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        startQQ("publishToQzone", activity, params, listener);
    }

    private void startQQ(String action, Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent().setClassName(QQ_PACKAGE, QQ_ACTIVITY).putExtras(params)
                .putExtra(KEY_ACTION, action).putExtra(KEY_APP_ID, appId);
        try {
            activity.startActivityForResult(intent, REQUEST_API);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(-1, "QQ is not installed");
            }
        }
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        String result = data == null ? null : data.getStringExtra(KEY_RESULT);
        if ("complete".equals(result)) {
            listener.onComplete(data.getStringExtra(KEY_RESPONSE));
        } else if ("error".equals(result)) {
            listener.onError(data.getIntExtra(KEY_ERROR_CODE, -1), data.getStringExtra(KEY_ERROR_MESSAGE));
        } else {
            listener.onCancel();
        }
        return true;
    }

    public void releaseResource() {
        context = null;
    }
}
