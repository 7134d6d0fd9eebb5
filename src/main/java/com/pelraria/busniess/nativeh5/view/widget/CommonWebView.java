package com.pelraria.busniess.nativeh5.view.widget;

import android.content.Context;

import com.pelraria.busniess.nativeh5.dsbridge.JsBridge;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view (X5, which falls back to the system WebView when its core is absent), with
 * scripts on and the JsBridge added. The hooks below call the page's functions of the same name.
 */
public class CommonWebView extends WebView {
    private final JsBridge jsBridge;

    public CommonWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        jsBridge = new JsBridge(this);
        addJavascriptInterface(jsBridge, JsBridge.NAME);
    }

    public void onWebResume() {
        callPage("onWebResume");
    }

    public void onWebPause() {
        callPage("onWebPause");
    }

    public void getClientTmptime() {
        callPage("getClientTmptime");
    }

    public void switchOn() {
        callPage("switchOn");
    }

    public void switchOff() {
        callPage("switchOff");
    }

    private void callPage(String function) {
        jsBridge.evaluateJs("javascript:" + function + "()");
    }
}
