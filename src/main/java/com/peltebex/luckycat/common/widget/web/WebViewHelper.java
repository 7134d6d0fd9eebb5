package com.peltebex.luckycat.common.widget.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's settings for a WebView that shows its H5 pages: scripts and DOM storage on.
 */
public class WebViewHelper {

    public static void configure(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
