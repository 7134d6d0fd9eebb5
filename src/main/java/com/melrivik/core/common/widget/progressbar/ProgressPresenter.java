package com.melrivik.core.common.widget.progressbar;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Shows a web page's loading on a progress bar: from the start of the page until it is loaded or fails.
 */
public class ProgressPresenter {
    private ProgressProxy proxy;

    public ProgressPresenter(ProgressProxy proxy) {
        this.proxy = proxy;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (proxy != null) proxy.setProgress(0);
    }

    public void onProgressChanged(WebView view, int progress) {
        if (proxy == null) return;
        if (progress >= 100) {
            proxy.hide();
        } else {
            proxy.setProgress(progress);
        }
    }

    public void onPageFinished(WebView view, String url) {
        if (proxy != null) proxy.hide();
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (proxy != null) proxy.hide();
    }

    public void release() {
        proxy = null;
    }
}
