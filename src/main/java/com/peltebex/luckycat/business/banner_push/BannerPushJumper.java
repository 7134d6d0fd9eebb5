/*
 * Opens the forward URL of a BannerPushJump in the app's web news page through ActivityRouter and
 * reports the outcome to an optional JumpCallback. jump is the entry point without a callback, and
 * the notify helpers skip a null callback.
 */
package com.peltebex.luckycat.business.banner_push;

import android.content.Context;

import com.peltebex.luckycat.common.util.ActivityRouter;

import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.banner_push.bean.BannerPushJump;

public class BannerPushJumper {

    /**
     * Same checks and page opening as jumpWithCallback, but the outcome is not reported anywhere.
     */
    public static void jump(Context context, BannerPushJump data) {
        jumpWithCallback(context, data, null);
    }

    // Opens the jump's page in the app's web page; fails when the context, the data or its URL is missing
    public static void jumpWithCallback(Context context, BannerPushJump data, JumpCallback callback) {
        if (AppUtils.isNull(context) || AppUtils.isNull(data) || AppUtils.isEmpty(data.getForwardUrl())) {
            notifyFailure(callback);
            return;
        }
        // Only forwardUrl is opened; originForwardUrl is not read here.
        ActivityRouter.openWebNews(context, data.getForwardUrl());
        notifySuccess(callback);
    }

    private static void notifySuccess(JumpCallback callback) {
        if (!AppUtils.isNull(callback)) {
            callback.onSuccess();
        }
    }

    private static void notifyFailure(JumpCallback callback) {
        if (!AppUtils.isNull(callback)) {
            callback.onFailure();
        }
    }

    /**
     * Each jumpWithCallback call with a non-null callback fires exactly one of these,
     * synchronously, before the call returns.
     */
    public interface JumpCallback {
        void onSuccess();

        void onFailure();
    }
}
