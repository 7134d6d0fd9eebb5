package com.pelraria.busniess.nativeh5.listener;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

/**
 * Page events a web host may handle itself; shouldOverrideUrlLoading returns true when it did.
 */
public interface PageEventListener {
    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
