package com.melrivik.core.common.dsbridge;

import android.app.Application;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A page's call through window._dsbridge reaches the object's method, and its answer the page's callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DWebViewTest {
    public static class Api {
        String got;

        @JavascriptInterface
        public void echo(Object arg, CompletionHandler<String> handler) {
            got = String.valueOf(arg);
            handler.setProgressData("half");
            handler.complete("done");
        }

        public void hidden(Object arg, CompletionHandler<String> handler) {
        }
    }

    private String call(Object bridge, String method, String args) throws Exception {
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, args);
    }

    @Test
    public void namespacedMethodAnswersThroughTheCallback() throws Exception {
        DWebView webView = new DWebView(RuntimeEnvironment.getApplication());
        Api api = new Api();
        webView.addJavascriptObject(api, "MakeMoneyGameJsNative");
        ShadowWebView shadow = shadowOf(webView);
        Object bridge = shadow.getJavascriptInterface("_dsbridge");

        assertEquals("{\"code\":0}", call(bridge, "MakeMoneyGameJsNative.echo", "{\"data\":{\"a\":1},\"_dscbstub\":\"cb1\"}"));
        assertEquals("{\"a\":1}", api.got);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("try{cb1({\"code\":0,\"data\":\"done\"}.data);delete window.cb1;}catch(e){}", shadow.getLastEvaluatedJavascript());

        // only @JavascriptInterface methods of a known namespace are reachable
        assertEquals("{\"code\":-1}", call(bridge, "MakeMoneyGameJsNative.hidden", "{}"));
        assertEquals("{\"code\":-1}", call(bridge, "other.echo", "{}"));
    }
}
