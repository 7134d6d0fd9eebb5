package com.peltebex.luckycat;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.KeyEvent;
import com.gx.easttv.core_framework.common.net.callback.DataCallback;
import com.peltebex.luckycat.business.applink.ui.ResumeFinishActivity;
import com.peltebex.luckycat.business.login.api.LoginApi;
import com.peltebex.luckycat.business.login.api.LoginManager;
import com.peltebex.luckycat.business.login.ui.LoginActivity;
import com.peltebex.luckycat.common.bean.StateAndMsg;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.serverbean.ServerStateAndMsg;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melrivik.core.common.dsbridge.CompletionHandler;
import com.melrivik.core.common.dsbridge.DWebView;
import com.peltebex.luckycat.business.login.auth.LoginFlow;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.business.web.common.ui.JsApiDWebView;
import com.peltebex.luckycat.business.web.common.ui.WebNewsSimpleActivity;
import com.peltebex.luckycat.common.jsapi.JsApi;
import com.peltebex.luckycat.common.net.ApiUrls;
import com.peltebex.luckycat.common.util.ActivityRouter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app web page and its JS bridge: each bridge method is called the way the page calls it, through the object
 * JsApiDWebView mounted on its DWebView as MakeMoneyGameJsNative, with the page's JSON and a handler that keeps the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    static final String NEWS_URL = ApiUrls.appfeBaseUrl + "news.html";

    static {
        StandIn.server.port();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the web page the way the app does (ActivityRouter's intent), once the app has started, until it has loaded its URL. */
    static ActivityController<WebNewsSimpleActivity> openPage(String url, boolean newsMode) {
        StartMainScreenTest.startMain(); // the app's start: its ready signal and guest login come with the main screen
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // what the start opened
        }
        ActivityRouter.openWebPage(app(), url, newsMode);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebNewsSimpleActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WebNewsSimpleActivity> controller = Robolectric.buildActivity(WebNewsSimpleActivity.class, intent).setup();
        assertTrue("page loaded", StandIn.await(() -> shadow(controller.get()).getLastLoadedUrl() != null));
        return controller;
    }

    static DWebView webView(WebNewsSimpleActivity page) {
        return (DWebView) ((JsApiDWebView) page.findViewById(R.id.jadwv)).getChildAt(0);
    }

    static ShadowWebView shadow(WebNewsSimpleActivity page) {
        return shadowOf((WebView) webView(page));
    }

    static JsApi bridge(WebNewsSimpleActivity page) throws Exception {
        return bridge(webView(page));
    }

    static JsApi bridge(WebView web) throws Exception {
        Field namespaces = DWebView.class.getDeclaredField("namespaces");
        namespaces.setAccessible(true);
        return (JsApi) ((Map<?, ?>) namespaces.get(web)).get("MakeMoneyGameJsNative");
    }

    /** The page's call: the JSON it sends (null for none), answered through the handler. */
    static JSONObject call(JsApi api, String method, String json) throws Exception {
        Method m = api.getClass().getMethod(method, Object.class, CompletionHandler.class);
        assertTrue(m.isAnnotationPresent(JavascriptInterface.class));
        final String[] reply = {null};
        m.invoke(api, json == null ? null : new JSONObject(json), new CompletionHandler<String>() {
            @Override
            public void complete(String retValue) {
                reply[0] = retValue;
            }

            @Override
            public void complete() {
            }

            @Override
            public void setProgressData(String value) {
            }
        });
        assertTrue(method + " answers", StandIn.await(() -> reply[0] != null));
        return new JSONObject(reply[0]);
    }

    /** A call whose answer waits for a page the app opens: the holder of its reply (none so far). */
    static String[] callUnanswered(JsApi api, String method) throws Exception {
        final String[] reply = {null};
        api.getClass().getMethod(method, Object.class, CompletionHandler.class).invoke(api, new JSONObject(), new CompletionHandler<String>() {
            @Override
            public void complete(String retValue) {
                reply[0] = retValue;
            }

            @Override
            public void complete() {
            }

            @Override
            public void setProgressData(String value) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(reply[0]);
        return reply;
    }

    static int statusOf(String[] reply) throws Exception {
        assertTrue(StandIn.await(() -> reply[0] != null));
        return new JSONObject(reply[0]).getInt("status");
    }

    static int status(JsApi api, String method, String json) throws Exception {
        return call(api, method, json).getInt("status");
    }

    @Test
    public void pageLinkOpensTheWebPageWhichLoadsItsUrlAndAnswersThePageChrome() throws Exception {
        ActivityController<WebNewsSimpleActivity> controller = openPage(NEWS_URL, false);
        WebNewsSimpleActivity page = controller.get();
        assertEquals(NEWS_URL, shadow(page).getLastLoadedUrl());
        controller.pause().resume();
        assertEquals("javascript:reloadData()", shadow(page).getLastLoadedUrl());
        JsApi api = bridge(page);

        assertEquals(1, status(api, "updateTitleVisibility", "{\"isShow\":\"0\"}"));
        assertEquals(View.GONE, page.findViewById(R.id.ll_title).getVisibility());
        assertEquals(1, status(api, "updatePageTitle", "{\"page_title\":\"Today\"}"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_title).getVisibility());
        assertEquals("Today", ((TextView) page.findViewById(R.id.tv_title_content)).getText().toString());
        assertEquals(1, status(api, "onUpdateTitleBarConfig", "{\"title_bar_color\":\"#ff0000\"}"));
        assertEquals(1, status(api, "updateStatueBarColor", "{\"statue_bar_color\":\"#00ff00\",\"is_status_bar_dark_font\":\"1\"}"));
        assertEquals(1, status(api, "updateLoadingPage", "{\"is_show\":\"0\"}"));
        JSONObject screen = call(api, "getSceenConfig", null);
        assertEquals(1, screen.getInt("status"));
        assertTrue(screen.getJSONObject("data").has("height_main_tab"));
        for (String method : new String[]{"updateStatueBarColor", "onUpdateTitleBarConfig", "updateTitleVisibility", "updatePageTitle",
                "updateLoadingPage", "onOpenNewPage", "toCopy", "toWebNewsPage", "h5PageType", "h5SetCacheData", "h5StaticsClick"}) {
            assertEquals(method, -10000, status(api, method, null));
        }

        // a link in the page opens a new web page on its URL
        assertEquals(1, status(api, "onOpenNewPage", "{\"page_url\":\"" + ApiUrls.appfeBaseUrl + "policy.html\",\"page_title\":\"P\"}"));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ApiUrls.appfeBaseUrl + "policy.html", next.getStringExtra(WebNewsSimpleActivity.EXTRA_URL));

        // JS goBack walks the page's history
        shadow(page).setCanGoBack(true);
        assertEquals(1, status(api, "goBack", null));
        assertEquals(1, shadow(page).getGoBackInvocations());

        // JS finishPage closes the page
        assertEquals(1, status(api, "finishPage", null));
        assertTrue(StandIn.await(page::isFinishing));
    }

    @Test
    public void userInfoCommonParamsRequestsCopyAndCacheAnswerAsJsKeysSays() throws Exception {
        WebNewsSimpleActivity page = openPage(NEWS_URL, false).get();
        JsApi api = bridge(page);
        LoginFlow.ensureLoggedIn(app(), null); // the guest login the app's jobs wait for
        assertTrue(StandIn.await(() -> UserManager.getInstance().isLoggedIn()));

        JSONObject user = call(api, "getUserInfo", null);
        assertEquals(1, user.getInt("status"));
        assertEquals(UserManager.getInstance().getAccountId(), user.getJSONObject("data").getString("accid"));
        assertEquals(1, call(api, "getCommonParams", null).getInt("status"));

        JSONObject echo = call(api, "requestServer", "{\"url\":\"" + ApiUrls.BASE + "web/echo\",\"method\":\"get\",\"param\":{\"q\":\"cat\"}}");
        assertEquals("GET", echo.getString("method"));
        assertEquals("cat", echo.getJSONObject("params").getString("q"));
        assertEquals(-40000, status(api, "requestServer", "{\"url\":\"ftp://127.0.0.1/x\",\"method\":\"get\"}"));
        JSONObject posted = call(api, "requestServer", "{\"url\":\"" + ApiUrls.BASE + "web/echo\",\"method\":\"post\",\"param\":{\"q\":\"dog\"}}");
        assertEquals("POST", posted.getString("method"));
        assertEquals(-10000, status(api, "requestServer", "{\"url\":\"http://127.0.0.1:1/x\",\"method\":\"get\"}"));

        assertEquals(1, status(api, "toCopy", "{\"content\":\"invite-42\"}"));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals(1, status(api, "h5SetCacheData", "{\"cache_key\":\"k\",\"cache_value\":\"v1\"}"));
        assertEquals("v1", call(api, "h5GetCacheData", "{\"cache_key\":\"k\"}").getString("data"));
        assertEquals(-60000, status(api, "h5GetCacheData", "{\"cache_value\":\"v1\"}"));

        assertEquals(1, status(api, "h5StaticsClick", "{\"actid\":\"web\",\"subactid\":\"tap\"}"));
        assertEquals(-80001, status(api, "h5StaticsClick", "{}"));

        assertEquals(1, status(api, "isPushPermissionSettingOpen", null));
        shadowOf((android.app.NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertEquals(-50000, status(api, "isPushPermissionSettingOpen", null));

        // a guest is no member: binding and the wallet are refused
        assertEquals(-10002, status(api, "bindMobile", "{}"));
        assertEquals(-10002, status(api, "bindWX", "{}"));
        assertEquals(-10002, status(api, "walletBind", "{\"platform\":\"1\"}"));

        // settings and login pages are opened with a tag their return answers under: back from the settings with
        // notifications still off, the login page closed without a login
        String[] push = callUnanswered(api, "toPushPermissionSetting");
        ResumeFinishActivity round = Robolectric.buildActivity(ResumeFinishActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        round.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(round.isFinishing());
        assertEquals(-50000, statusOf(push));
        String[] login = callUnanswered(api, "toLoginPage");
        Intent loginPage = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginPage.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, loginPage).setup().pause().stop().destroy();
        assertEquals(-10000, statusOf(login));

        UserManager.getInstance().logout();
        assertEquals(-10001, status(api, "getUserInfo", null));
        assertEquals(-10001, status(api, "walletBind", "{\"platform\":\"1\"}"));
    }

    @Test
    public void pageLoginThenAMembersBindCallsAndLoginCheckThroughTheBridge() throws Exception {
        WebNewsSimpleActivity page = openPage(NEWS_URL, false).get();
        JsApi api = bridge(page);
        String[] asked = callUnanswered(api, "toLoginPage"); // the page asks for a login, the user signs in by SMS
        Robolectric.buildActivity(LoginActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        String phone = "13700000042";
        LoginApi.getInstance().requestSmsCode(this, phone, new DataCallback<ServerStateAndMsg, StateAndMsg>() {
            @Override
            public void onSuccess(StateAndMsg data, ServerStateAndMsg source, okhttp3.Response response) {
            }

            @Override
            public void onError(String code, String msg, okhttp3.Response response, Exception e) {
            }
        });
        assertTrue(StandIn.await(() -> StandIn.logged("sms to " + phone) > 0));
        String line = StandIn.server.log().stream().filter(l -> l.contains("sms to " + phone)).reduce((a, b) -> b).get();
        LoginManager.getInstance().loginByAccount(page, phone, line.replaceAll(".*code (\\d{4}).*", "$1"), new LoginManager.LoginCallback() {
            @Override
            public void onLoginSuccess(User user) {
            }

            @Override
            public void onLoginFailure(String error) {
            }
        });
        assertTrue(StandIn.await(() -> UserManager.getInstance().isMember()));
        assertEquals(1, statusOf(asked));

        assertEquals(-20000, status(api, "toLoginPage", null)); // a member still valid on the server
        assertEquals(1, status(api, "bindMobile", "{}")); // logged in by phone: the phone is bound
        assertEquals(-10000, status(api, "bindWX", "{}")); // WeChat is not installed here
        assertEquals(-10000, status(api, "walletBind", "{\"platform\":\"1\"}")); // no Alipay account to authorise with
        assertEquals(-90001, status(api, "walletBind", "{\"platform\":\"2\"}"));
        stubs.server.LuckyCatRoutes.expireTokens(); // the server refuses the token: user info can't be had
        assertEquals(-10000, status(api, "getUserInfo", null));
        assertEquals(-10000, status(api, "toLoginPage", null));
        UserManager.getInstance().logout();
    }

    @Test
    public void apkLinkIsQueuedInTheDownloadManagerAndOtherLinksOpenANewPage() throws Exception {
        WebNewsSimpleActivity page = openPage(NEWS_URL, false).get();
        JsApi api = bridge(page);

        assertEquals(1, status(api, "h5PageType", "{\"pageType\":\"news\"}"));
        assertEquals(1, status(api, "toWebNewsPage", "{\"url\":\"" + ApiUrls.appfeBaseUrl + "app.apk\",\"need_open_new_page\":\"1\"}"));
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        // when the download completes, ApkInstallReceiver hands the APK to the installer
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("application/vnd.android.package-archive", shadowOf(app()).getNextStartedActivity().getType());

        assertEquals(1, status(api, "toWebNewsPage", "{\"url\":\"" + NEWS_URL + "\",\"need_open_new_page\":\"1\"}"));
        assertEquals(NEWS_URL, shadowOf(app()).getNextStartedActivity().getStringExtra(WebNewsSimpleActivity.EXTRA_URL));
    }

    @Test
    public void loadDrivesTheProgressBarAndPlaceholderLinksLoadInPlaceOrRouteAndTheCloseTextAndDownloadsWork() throws Exception {
        ActivityController<WebNewsSimpleActivity> controller = openPage(NEWS_URL, false);
        WebNewsSimpleActivity page = controller.get();
        WebView web = webView(page);
        WebViewClient client = shadow(page).getWebViewClient();
        View bar = page.findViewById(R.id.npb);
        JsApiDWebView frame = (JsApiDWebView) page.findViewById(R.id.jadwv);
        assertEquals("the loading hint covers the page until it starts", 2, frame.getChildCount());
        client.onPageStarted(web, NEWS_URL, null);
        assertEquals(1, frame.getChildCount());
        shadow(page).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, ((android.widget.ProgressBar) bar).getProgress());
        client.onPageFinished(web, NEWS_URL);
        assertEquals(View.GONE, bar.getVisibility());
        android.widget.ImageView holder = (android.widget.ImageView) page.findViewById(R.id.iv_holder);
        assertEquals(R.drawable.color_transparent, shadowOf(holder.getDrawable()).getCreatedFromResId());
        client.onPageStarted(web, NEWS_URL, null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "down", NEWS_URL);
        assertEquals(View.GONE, bar.getVisibility());
        final boolean[] cancelled = {false};
        client.onReceivedSslError(web, new android.webkit.SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue("a certificate error cancels the load", cancelled[0]);

        // outside news mode a page link loads in place; a suixingou:// link goes through UriDispatcher
        String policy = ApiUrls.appfeBaseUrl + "policy.html";
        assertTrue(client.shouldOverrideUrlLoading(web, policy));
        assertEquals(policy, shadow(page).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "suixingou://common/openwithwebinner?extra="
                + Uri.encode("{\"openType\":\"2\",\"forwardUrl\":\"" + policy + "\"}"));
        Intent opened = null;
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            opened = i.hasExtra(WebNewsSimpleActivity.EXTRA_URL) ? i : opened;
        }
        assertEquals(policy, opened.getStringExtra(WebNewsSimpleActivity.EXTRA_URL));
        assertTrue(client.shouldOverrideUrlLoading(web, "suixingou://common/normal_page?extra=" + Uri.encode("{\"page_type\":\"none\"}")));
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertFalse("a link nothing takes opens no page", i.hasExtra(WebNewsSimpleActivity.EXTRA_URL));
        }
        assertFalse(page.isFinishing());

        // a download the page starts is queued; the close text closes the page and its WebView
        shadow(page).getDownloadListener().onDownloadStart(ApiUrls.appfeBaseUrl + "app.apk", "", "", "application/vnd.android.package-archive", 1);
        assertEquals(1, shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the once-click guard
        page.findViewById(R.id.tv_title_back_content).performClick();
        assertTrue(page.isFinishing());
        JsApi api = bridge(page);
        controller.destroy();
        assertTrue(shadow(page).wasDestroyCalled());
        assertEquals(-10000, status(api, "toCopy", "{\"content\":\"late\"}")); // the closed page's bridge is released
    }

    @Test
    public void newsModeTapsOpenNewPagesApkLinksDownloadOtherSchemesLeaveAndBackWalksHistory() throws Exception {
        WebNewsSimpleActivity page = openPage(NEWS_URL, true).get();
        WebView web = webView(page);
        WebViewClient client = shadow(page).getWebViewClient();
        String policy = ApiUrls.appfeBaseUrl + "policy.html";

        shadow(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, policy));
        assertTrue(client.shouldOverrideUrlLoading(web, policy));
        assertEquals(policy, shadowOf(app()).getNextStartedActivity().getStringExtra(WebNewsSimpleActivity.EXTRA_URL));
        assertTrue(client.shouldOverrideUrlLoading(web, ApiUrls.appfeBaseUrl + "app.apk"));
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/chat"));
        Intent other = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("weixin://dl/chat", other.getDataString());

        shadow(page).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadow(page).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadow(page).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // a URL that is no web page goes to the app that takes it, and the page closes
        ActivityRouter.openWebNews(app(), "weixin://dl/chat");
        WebNewsSimpleActivity notWeb = Robolectric.buildActivity(WebNewsSimpleActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        assertTrue(notWeb.isFinishing());
        assertEquals("weixin://dl/chat", shadowOf(app()).getNextStartedActivity().getDataString());
    }
}
