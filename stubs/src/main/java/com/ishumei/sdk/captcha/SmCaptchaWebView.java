package com.ishumei.sdk.captcha;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the Shumei captcha web view, not the real SDK: the obfuscated members the pig
 * login calls (a(option, listener) to start, a() to reload); it reports itself ready and leaves
 * the answer to the page it shows.
 */
public class SmCaptchaWebView extends WebView {
    /** Result listener: a() ready, a(int) error, a(token, passed) answered. */
    public interface a_2 {
        void a();

        void a(int code);

        void a(CharSequence token, boolean passed);
    }

    /** Options: b(organization), c(appId), a(deviceId). */
    public static class b {
        String organization;
        String appId;
        String deviceId;

        public void b(String organization) {
            this.organization = organization;
        }

        public void c(String appId) {
            this.appId = appId;
        }

        public void a(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    private a_2 listener;

    public SmCaptchaWebView(Context context) {
        super(context);
    }

    public void a(b option, a_2 listener) {
        this.listener = listener;
        a();
    }

    public void a() {
        if (listener != null) {
            listener.a();
        }
    }
}
