package com.ishumei.sdk.captcha;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the Shumei captcha web view, not the real SDK, with the obfuscated members the pig
 * login calls: a(option, listener) shows the captcha service's page (the stand-in server's
 * /captcha/page, at the address the setting standin.server gives), a() loads it again. The page
 * passes when answered: it then goes to smcaptcha://result?rid=&lt;token&gt;&amp;pass=1, which is
 * handed to the listener; the app's server checks the token with the captcha service.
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
    private String url;

    public SmCaptchaWebView(Context context) {
        super(context);
    }

    public void a(b option, a_2 listener) {
        this.listener = listener;
        url = Uri.parse(System.getProperty("standin.server", "http://127.0.0.1:18080") + "/captcha/page").buildUpon()
                .appendQueryParameter("organization", option.organization).appendQueryParameter("appid", option.appId)
                .appendQueryParameter("deviceid", option.deviceId).build().toString();
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                Uri uri = Uri.parse(target);
                if (!"smcaptcha".equals(uri.getScheme())) {
                    return false;
                }
                SmCaptchaWebView.this.listener.a(uri.getQueryParameter("rid"), "1".equals(uri.getQueryParameter("pass")));
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String loaded) {
                SmCaptchaWebView.this.listener.a();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                SmCaptchaWebView.this.listener.a(errorCode);
            }
        });
        a();
    }

    public void a() {
        loadUrl(url);
    }
}
