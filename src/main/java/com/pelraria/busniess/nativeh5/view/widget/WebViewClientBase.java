package com.pelraria.busniess.nativeh5.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelraria.busniess.nativeh5.listener.WebCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Base page client: web links load in place, other schemes (tel:, mailto:, app links) go to the
 * system.
 */
public class WebViewClientBase extends WebViewClient {
    protected final Activity activity;

    public WebViewClientBase(Activity activity, WebView webView, WebCallback callback) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
