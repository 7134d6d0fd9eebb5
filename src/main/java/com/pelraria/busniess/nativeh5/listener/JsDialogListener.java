package com.pelraria.busniess.nativeh5.listener;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;

/**
 * Load progress and the page's alert/confirm dialogs; the dialog methods return true when handled.
 */
public interface JsDialogListener {
    void onProgressChanged(WebView view, int newProgress);

    boolean onJsAlert(WebView view, String url, String message, JsResult result);

    boolean onJsConfirm(WebView view, String url, String message, JsResult result);
}
