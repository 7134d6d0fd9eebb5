package com.pelraria.busniess.nativeh5.dsbridge;

import android.app.Activity;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.pelraria.busniess.pig.activity.MainPigActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * The bridge between a page and the app. The page reaches the methods marked JavascriptInterface as
 * window.JsBridge; the app runs the page's functions with evaluateJs.
 */
public class JsBridge {
    public static final String NAME = "JsBridge";
    private final WebView webView;

    public JsBridge(WebView webView) {
        this.webView = webView;
    }

    /**
     * Runs a "javascript:..." URL in the page, on the UI thread.
     */
    public void evaluateJs(final String js) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl(js);
        } else {
            webView.post(() -> webView.loadUrl(js));
        }
    }

    /**
     * The game reports its load progress; 100 or more closes the main screen's loading cover.
     */
    @JavascriptInterface
    public void showLoading(final int progress) {
        MainPigActivity host = host();
        if (host != null) {
            host.runOnUiThread(() -> host.showLoading(progress));
        }
    }

    @JavascriptInterface
    public void hideLoading() {
        MainPigActivity host = host();
        if (host != null) {
            host.runOnUiThread(host::hideLoading);
        }
    }

    // Only the main screen has a loading cover; in other hosts these calls do nothing.
    private MainPigActivity host() {
        Activity activity = webView.getContext() instanceof Activity ? (Activity) webView.getContext() : null;
        return activity instanceof MainPigActivity ? (MainPigActivity) activity : null;
    }
}
