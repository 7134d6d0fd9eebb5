package com.pelraria.busniess.login.view.activity;

import static com.pelraria.busniess.login.ThirdApps.await;
import static com.pelraria.busniess.login.ThirdApps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.pelraria.StandIn;
import com.pelraria.business.AppConstants;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.storage.preference.PreferenceHelper;
import com.pelraria.busniess.login.ThirdApps;
import com.pelraria.busniess.nativeh5.view.H5Activity;
import com.pelraria.busniess.pig.activity.MainPigActivity;
import com.pelraria.busniess.welcome.manager.WelcomeManager;
import com.pelraria.walkmonkey.R;
import com.sh.sdk.shareinstall.ShareInstall;
import com.pelraria.walkmonkey.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.PigLoginRoutes;
import stubs.server.SignInRoutes;

/** The login screen's jobs against the stand-in server; the tests play the phone, WeChat, QQ and the carrier. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private Application app;

    @BeforeClass
    public static void server() {
        StandIn.SERVER.port(); // up before the app starts (ShareInstall loads its params then)
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private LoginPigActivity open() {
        LoginPigActivity.start(app);
        return Robolectric.buildActivity(LoginPigActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private AccountManager account() {
        return AccountManager.getInstance(app);
    }

    /** Opens the phone dialog and has the code sent to the phone. */
    private Dialog requestCode(LoginPigActivity activity, String phone) throws Exception {
        tap(activity.findViewById(R.id.tv_login_phone));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_phone)).setText(phone);
        tap(dialog.findViewById(R.id.tv_get_identifyCode));
        TextView label = dialog.findViewById(R.id.tv_get_identifyCode);
        await(() -> label.getText().toString().endsWith("s")); // the countdown runs once the code is sent
        return dialog;
    }

    private static void submit(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.edit_identifyCode)).setText(code);
        tap(dialog.findViewById(R.id.btn_sure));
    }

    @Test
    public void phoneLoginWithTheSmsCodeRegistersANewNumberOnceConfirmed() throws Exception {
        LoginPigActivity activity = open();
        Dialog dialog = requestCode(activity, "13900001111");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the countdown ends: a new code may be asked for
        TextView label = dialog.findViewById(R.id.tv_get_identifyCode);
        assertTrue(label.isEnabled());
        assertEquals(app.getString(R.string.get_smscode), label.getText().toString());
        submit(dialog, PigLoginRoutes.smsCode("13900001111"));

        // a number without an account: "96", confirmed, then sent again with verify type 1
        await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);

        assertEquals("13900001111", account().getLoginInfo(1).getOpenid());
        assertEquals("用户1111", account().getNickname());
        assertTrue(ShadowToast.showedToast("获得100喵币"));
        assertEquals(MainPigActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeBringsTheCaptchaWhichPassesWhenAnswered() throws Exception {
        int id = PigLoginRoutes.account(1, "13900002222", "老王").getInt("user_id");
        LoginPigActivity activity = open();
        Dialog dialog = requestCode(activity, "13900002222");
        submit(dialog, "0");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        String code = PigLoginRoutes.smsCode("13900002222");
        submit(dialog, code);
        await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SmCaptchaWebView.class) != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertEquals("", ((EditText) dialog.findViewById(R.id.edit_identifyCode)).getText().toString());

        // the user answers the captcha page; the page's last step goes back to the captcha view
        SmCaptchaWebView web = find(captcha.getWindow().getDecorView(), SmCaptchaWebView.class);
        String page = shadowOf(web).getLastLoadedUrl();
        // a failed load covers the page with a tip, tapping it loads the page again, a loaded page drops it
        View tip = ((ViewGroup) web.getParent()).getChildAt(1);
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", page);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", page);
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        assertEquals(View.GONE, tip.getVisibility());
        String answer = ThirdApps.get(page.replaceAll("page\\?.*", "") + match(ThirdApps.get(page), "href=\"([^\"]+)\""));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, match(answer, "(smcaptcha://[^']+)"));
        assertTrue(!captcha.isShowing());

        submit(dialog, code);
        await(activity::isFinishing);
        assertEquals(id, account().getUserId());
    }

    @Test
    public void weChatLogin() throws Exception {
        ThirdApps.install("com.tencent.mm");
        ThirdApps.FakeWeChat.sent.clear();
        LoginPigActivity activity = open();
        tap(activity.findViewById(R.id.tv_login_wechat));

        assertEquals("snsapi_userinfo", ((SendAuth.Req) ThirdApps.FakeWeChat.sent.get(0)).scope);
        ThirdApps.answerWeChat(SignInRoutes.weChatCode(app.getString(R.string.wx_app_id), "wx-login", "小明", 1, "http://img/xm.png", "u-xm"));
        await(activity::isFinishing);

        assertEquals("小明", account().getNickname());
        assertEquals("wx-login", account().getLoginInfo(2).getOpenid());
    }

    @Test
    public void qqLogin() throws Exception {
        ThirdApps.install(Tencent.QQ_PACKAGE);
        LoginPigActivity activity = open();
        tap(activity.findViewById(R.id.tv_login_qq));

        QQLoginActivity qq = Robolectric.buildActivity(QQLoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(qq).getNextStartedActivityForResult();
        assertEquals("login", request.intent.getStringExtra(Tencent.KEY_ACTION));
        String token = SignInRoutes.qqToken(app.getString(R.string.qq_app_id), "qq-login", "小红", "女", "http://img/xh.png");
        shadowOf(qq).receiveResult(request.intent, Activity.RESULT_OK, ThirdApps.qqAnswer("qq-login", token));
        await(activity::isFinishing);

        assertTrue(qq.isFinishing());
        assertEquals("小红", account().getNickname());
        assertEquals("qq-login", account().getLoginInfo(3).getOpenid());
    }

    @Test
    public void refusedWeChatOrQqLoginsSayWhyAndTheScreenStays() throws Exception {
        ThirdApps.install("com.tencent.mm");
        ThirdApps.install(Tencent.QQ_PACKAGE);
        LoginPigActivity activity = open();
        tap(activity.findViewById(R.id.tv_login_wechat));
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle answer = new Bundle();
        refused.toBundle(answer);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(answer)).setup();
        await(() -> "微信授权取消".equals(ShadowToast.getTextOfLatestToast()));

        tap(activity.findViewById(R.id.tv_login_qq));
        QQLoginActivity qq = Robolectric.buildActivity(QQLoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(qq).receiveResult(shadowOf(qq).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        await(() -> "QQ授权取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void oneKeyLoginWithoutTheCarrierSdkSaysTheNetworkIsBad() throws Exception {
        LoginPigActivity activity = open();
        Field manager = ShareInstall.class.getDeclaredField("avoidPwdLoginManager");
        manager.setAccessible(true);
        manager.set(ShareInstall.getInstance(), null);
        tap(activity.findViewById(R.id.tv_login_share));
        assertEquals(app.getString(R.string.bad_net_work), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void oneKeyLoginShowsOnceTheNumberIsPreFetched() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ThirdApps.sim("13700003333");

        PreferenceHelper.putBoolean("polling_yz_share_install", false); // switched off until the server's config turns it on
        LoginPigActivity activity = open();
        View share = activity.findViewById(R.id.tv_login_share);
        assertEquals(View.GONE, share.getVisibility());
        WelcomeManager.refresh();
        await(() -> share.getVisibility() == View.VISIBLE);

        tap(share);
        await(activity::isFinishing);
        ShareInstall.getInstance().cancelPreAvoidPwdLogin();
        assertEquals("13700003333", account().getLoginInfo(1).getOpenid());

        // the server's switch turned off hides it again
        PreferenceHelper.putBoolean("polling_yz_share_install", false);
        activity.onShareStatusChanged();
        assertEquals(View.GONE, share.getVisibility());
    }

    @Test
    public void theLegalPagesOpen() throws Exception {
        LoginPigActivity activity = open();
        tap(activity.findViewById(R.id.tv_service_agreement));
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppConstants.SERVICE_AGREEMENT_URL, agreement.getStringExtra("url"));
        assertTrue(served(agreement).contains("<title>User agreement</title>"));
        tap(activity.findViewById(R.id.tv_privacy_policy));
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppConstants.PRIVACY_POLICY_URL, privacy.getStringExtra("url"));
        assertTrue(served(privacy).contains("<title>Privacy policy</title>"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The page the page screen's WebView is given, fetched as it would load it (Robolectric's WebView loads nothing). */
    private static String served(Intent page) throws Exception {
        Activity screen = Robolectric.buildActivity(H5Activity.class, page).setup().get();
        View web = ((com.tencent.smtt.sdk.WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getView();
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf((android.webkit.WebView) web).getLastLoadedUrl()).openConnection();
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }

    private static String match(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(text, m.find());
        return m.group(1);
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
