/*
 * Bridge whose reload method page JavaScript can call; the call is forwarded to a native
 * ReloadCallback.
 */
package com.peltebex.luckycat.common.widget.web;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.gx.easttv.core_framework.log.Logger;

/**
 * Description  : Js 重连桥接.
 */
public class ReloadJsBridge {
    /**
     * JavaScript callback name
     * */
    private final static String JS_CALL_BACK_NAME = "JsCallBack";

    private ReloadCallback reloadCallback;
    private Context context;

    public ReloadJsBridge(Context context, ReloadCallback reloadCallback) {
        this.context = context;
        this.reloadCallback = reloadCallback;
    }

    @JavascriptInterface
    public void reload() {
        Logger.d("reload:");

        if (reloadCallback != null) {
            reloadCallback.onReload();
        }
    }

    public interface ReloadCallback {

        void onReload();
    }
}
