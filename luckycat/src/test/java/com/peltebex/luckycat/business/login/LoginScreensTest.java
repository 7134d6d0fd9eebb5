package com.peltebex.luckycat.business.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.peltebex.luckycat.R;
import com.peltebex.luckycat.StandIn;
import com.peltebex.luckycat.business.login.api.LoginManager;
import com.peltebex.luckycat.business.login.ui.LoginActivity;
import com.peltebex.luckycat.business.login.ui.VerificationCodeLoginActivity;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.util.ActivityRouter;
import com.peltebex.luckycat.common.util.LuckyCatPrefs;
import com.peltebex.luckycat.common.widget.SmsTimerView;
import com.peltebex.luckycat.global.AppConstants;
import com.peltebex.luckycat.global.SdkHelper;
import com.peltebex.luckycat.wxapi.WXEntryActivity;
import com.sh.sdk.shareinstall.ShareInstall;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.SignInRoutes;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screens and the account session against the stand-in server: WeChat (the test plays the
 * WeChat app and answers through WXEntryActivity), SMS code, and one-key carrier login, with their
 * error paths and the clear-guest confirm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoginScreensTest.FakeWeChat.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class LoginScreensTest {
    /** Before the first start reads the server setting. */
    @BeforeClass
    public static void pointAtTheStandIn() {
        System.setProperty("standin.server", "http://127.0.0.1:" + StandIn.server.port());
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FakeWeChat.sent.clear();
        FakeWeChat.installed = true;
    }

    @After
    public void tearDown() throws Exception {
        // the session outlives a test in Robolectric's class loader: the next start begins without one
        for (Class<?> c : new Class<?>[]{UserManager.class, LoginManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field carrier = ShareInstall.class.getDeclaredField("avoidPwdLoginManager");
        carrier.setAccessible(true);
        carrier.set(ShareInstall.getInstance(), null);
    }

    /** The start, with a plain screen attached as the launcher attaches itself, until the guest is logged in. */
    private static Activity start() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        SdkHelper.attachActivity(main);
        assertTrue(StandIn.await(() -> UserManager.getInstance().isLoggedIn()));
        return main;
    }

    /** The login screen as ActivityRouter opens it. */
    private static LoginActivity openLogin() {
        Activity main = start();
        ActivityRouter.openLogin(main);
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void weChatLoginNeedsTheAgreementOutlivesACancelOrRefusalThenSignsInAndAsksBeforeClearingTheGuest() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_terms).performClick();
        WebView terms = ShadowDialog.getLatestDialog().findViewById(R.id.wv);
        assertEquals(AppConstants.SERVICE_PAGE_URL, shadowOf(terms).getLastLoadedUrl());
        ShadowDialog.getLatestDialog().dismiss();
        login.findViewById(R.id.tv_protocol).performClick();
        terms = ShadowDialog.getLatestDialog().findViewById(R.id.wv);
        assertEquals(AppConstants.POLICY_PAGE_URL, shadowOf(terms).getLastLoadedUrl());
        ShadowDialog.getLatestDialog().dismiss();
        login.findViewById(R.id.fl_wx).performClick();
        assertEquals("请先同意服务条款", ShadowToast.getTextOfLatestToast());
        assertTrue(FakeWeChat.sent.isEmpty());

        login.findViewById(R.id.iv_check).performClick();
        // cancelled in WeChat, then a code WeChat's server refuses: nobody signed in, the loading goes
        for (String refused : new String[]{null, "not-issued"}) {
            login.findViewById(R.id.fl_wx).performClick();
            answerAsWeChat(refused);
            assertTrue(StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
            assertFalse(UserManager.getInstance().isMember());
        }
        login.findViewById(R.id.fl_wx).performClick();
        assertTrue(FakeWeChat.sent.get(2) instanceof SendAuth.Req);
        String code = SignInRoutes.weChatCode(app.getString(R.string.wx_app_id), "wx-openid-1", "Alice", 2,
                "http://img/alice.png", "union-1");
        answerAsWeChat(code);

        assertTrue(StandIn.await(() -> UserManager.getInstance().isMember()));
        UserManager users = UserManager.getInstance();
        assertEquals("Alice", users.getCurrentUser().getNickName());
        assertEquals("Alice", users.getThirdPlatform(2).getNickName());
        assertFalse(users.isGuest());
        assertTrue(LuckyCatPrefs.getUserWrapper(app).contains(users.getToken()));
        assertTrue(StandIn.await(login::isFinishing));

        users.relogin(); // back to the guest of this device
        assertTrue(users.isGuest());
        // the same WeChat account again from the guest: asked first; cancel keeps the guest, confirm signs in
        for (int id : new int[]{R.id.tv_cancel, R.id.tv_confirm}) {
            login = openLogin();
            login.findViewById(R.id.iv_check).performClick();
            login.findViewById(R.id.fl_wx).performClick();
            answerAsWeChat(SignInRoutes.weChatCode(app.getString(R.string.wx_app_id), "wx-openid-1", "Alice", 2,
                    "http://img/alice.png", "union-1"));
            assertTrue(StandIn.await(() -> ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null));
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
            assertTrue(StandIn.await(() -> users.isMember() == (id == R.id.tv_confirm)));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals("Alice", users.getCurrentUser().getNickName());
        users.relogin();
    }

    @Test
    public void withoutWeChatInstalledNothingIsSentAndBackClosesTheScreens() {
        FakeWeChat.installed = false;
        LoginActivity login = openLogin();
        login.findViewById(R.id.iv_check).performClick();
        login.findViewById(R.id.fl_wx).performClick();
        assertTrue(FakeWeChat.sent.isEmpty());
        assertFalse(login.isFinishing());

        VerificationCodeLoginActivity sms = openSms(login);
        sms.findViewById(R.id.ll_title_back).performClick();
        assertTrue(sms.isFinishing());
        sms = openSms(login);
        sms.onBackPressed(); // the system's back
        assertTrue(sms.isFinishing());
        assertFalse(login.isFinishing());
        login.findViewById(R.id.ll_title_back).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsLoginToldOfAFailedSendRefusesAWrongCodeThenSignsInWithTheIssuedOne() throws Exception {
        LoginActivity login = openLogin();
        VerificationCodeLoginActivity sms = openSms(login);
        String phone = "13800138001";
        Map<String, StandInServer.Route> routes = StandIn.routes();
        StandInServer.Route sendCode = routes.put("/lc/user/sendCode", r -> new StandInServer.Response(500, "text/plain", new byte[0]));
        ((EditText) sms.findViewById(R.id.edit_phone)).setText(phone);
        ((SmsTimerView) sms.findViewById(R.id.stv)).getChildAt(0).performClick();
        assertTrue(StandIn.await(() -> "获取验证码失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
        routes.put("/lc/user/sendCode", sendCode);

        String code = requestCode(sms, phone);
        // the number stays locked until the 60 s count-down ends, then the button offers a new code
        assertFalse(sms.findViewById(R.id.edit_phone).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", ((TextView) ((SmsTimerView) sms.findViewById(R.id.stv)).getChildAt(0)).getText().toString());
        assertTrue(sms.findViewById(R.id.edit_phone).isEnabled());

        enterCode(sms, code.equals("0000") ? "1111" : "0000");
        assertTrue(StandIn.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(UserManager.getInstance().isMember());
        assertFalse(sms.isFinishing());

        enterCode(sms, code);
        assertTrue(StandIn.await(() -> UserManager.getInstance().isMember()));
        assertEquals(phone, UserManager.getInstance().getCurrentUser().getMobile());
        assertTrue(sms.isFinishing());
        assertTrue(login.isFinishing()); // LOGIN_SUCCESS reaches the login screen's presenter
        UserManager.getInstance().relogin();
    }

    @Test
    public void loggingInToAnExistingAccountAsksBeforeTheGuestIsCleared() {
        String phone = "13800138002";
        VerificationCodeLoginActivity sms = openSms(openLogin());
        enterCode(sms, requestCode(sms, phone));
        assertTrue(StandIn.await(() -> UserManager.getInstance().isMember()));
        UserManager.getInstance().relogin();
        assertTrue(UserManager.getInstance().isGuest());

        sms = openSms(openLogin());
        enterCode(sms, requestCode(sms, phone));
        assertTrue(StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("登录后本机器中的“游客”账号信息将被清除是否继续？", title.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(UserManager.getInstance().isGuest());

        enterCode(sms, requestCode(sms, phone));
        assertTrue(StandIn.await(() -> ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(StandIn.await(() -> UserManager.getInstance().isMember()));
        UserManager.getInstance().relogin();
    }

    @Test
    public void oneKeyLoginSignsInWithTheSimsNumberAndAsksBeforeClearingTheGuestWhichADeclineKeeps() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setLine1Number("13900001111");
        Activity main = start();
        LoginManager.getInstance().prepareOneKeyLogin(app);
        assertTrue(StandIn.await(() -> ShareInstall.getInstance().isPreGetNumberSuccess()));

        final List<User> users = new ArrayList<>();
        LoginManager.getInstance().tryOneKeyLogin(main, callback(users));
        assertTrue(StandIn.await(() -> UserManager.getInstance().isMember()));
        assertEquals("13900001111", UserManager.getInstance().getCurrentUser().getMobile());
        assertEquals(1, users.size());

        // the same number again, from the guest: the account exists, so the guest left behind is cleared on
        // confirm; declined, the session goes back to the guest
        for (int id : new int[]{R.id.tv_confirm, R.id.tv_cancel}) {
            UserManager.getInstance().relogin();
            LoginManager.getInstance().prepareOneKeyLogin(app);
            assertTrue(StandIn.await(() -> ShareInstall.getInstance().isPreGetNumberSuccess()));
            int logins = users.size() + 1;
            LoginManager.getInstance().tryOneKeyLogin(main, callback(users));
            assertTrue(StandIn.await(() -> users.size() == logins && ShadowDialog.getLatestDialog().isShowing()));
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
        }
        assertTrue(StandIn.await(() -> StandIn.logged("cleared") > 0));
        assertTrue(UserManager.getInstance().isGuest());
    }

    @Test
    public void withoutANumberToPreFetchOrAGatewayToLoginOneKeyLoginOpensTheLoginScreen() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setLine1Number("");
        Activity main = start();
        final int prefetches = StandIn.logged("GET /carrier/preGetNumber");
        LoginManager.getInstance().prepareOneKeyLogin(app);

        LoginManager.getInstance().tryOneKeyLogin(main, callback(new ArrayList<>()));
        assertTrue(StandIn.await(() -> opensLogin(main)));
        // the failed pre-fetch's answer is let in before the number comes, so it cannot land after the next one
        assertTrue(StandIn.await(() -> StandIn.logged("GET /carrier/preGetNumber") > prefetches));
        final long settled = System.currentTimeMillis() + 500;
        StandIn.await(() -> System.currentTimeMillis() > settled);

        // pre-fetched, but the gateway is gone when the token is asked for
        shadowOf(telephony).setLine1Number("13900002222");
        LoginManager.getInstance().prepareOneKeyLogin(app);
        assertTrue(StandIn.await(() -> ShareInstall.getInstance().isPreGetNumberSuccess()));
        String server = System.getProperty("standin.server");
        System.setProperty("standin.server", "http://127.0.0.1:1");
        try {
            LoginManager.getInstance().tryOneKeyLogin(main, callback(new ArrayList<>()));
            assertTrue(StandIn.await(() -> opensLogin(main)));
        } finally {
            System.setProperty("standin.server", server);
        }
        assertFalse(UserManager.getInstance().isMember());
    }

    private static boolean opensLogin(Activity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
    }

    private static LoginManager.LoginCallback callback(final List<User> users) {
        return new LoginManager.LoginCallback() {
            @Override
            public void onLoginSuccess(User user) {
                users.add(user);
            }

            @Override
            public void onLoginFailure(String error) {
            }
        };
    }

    private VerificationCodeLoginActivity openSms(LoginActivity login) {
        if (!login.findViewById(R.id.iv_check).isSelected()) {
            login.findViewById(R.id.iv_check).performClick();
        }
        login.findViewById(R.id.fl_mobile).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(VerificationCodeLoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VerificationCodeLoginActivity.class, intent).setup().get();
    }

    /** Asks for a code on the screen and reads it off the server's log, where the gateway would send it. */
    private static String requestCode(VerificationCodeLoginActivity sms, String phone) {
        ((EditText) sms.findViewById(R.id.edit_phone)).setText(phone);
        SmsTimerView timer = (SmsTimerView) sms.findViewById(R.id.stv);
        timer.cancelCountDown();
        timer.setEnabled(true);
        final int before = StandIn.logged("sms to " + phone);
        timer.getChildAt(0).performClick();
        assertTrue(StandIn.await(() -> StandIn.logged("sms to " + phone) > before
                && "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        String last = null;
        for (String line : StandIn.server.log()) {
            Matcher m = Pattern.compile("sms to " + phone + ": code (\\d{4})").matcher(line);
            if (m.find()) {
                last = m.group(1);
            }
        }
        return last;
    }

    private static void enterCode(VerificationCodeLoginActivity sms, String code) {
        ((EditText) sms.findViewById(R.id.vet_code)).setText(code);
        assertTrue(sms.findViewById(R.id.tv_login).isEnabled());
        sms.findViewById(R.id.tv_login).performClick();
    }

    /** WeChat's answer (a null code: the user cancelled) comes back as WXEntryActivity's intent, as the WeChat app sends it. */
    private static void answerAsWeChat(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(bundle)).setup();
    }

    /** The WeChat app's side of the SDK: takes the requests and parses WeChat's answer intent. */
    @Implements(WXAPIFactory.class)
    public static class FakeWeChat {
        static final List<BaseReq> sent = new ArrayList<>();
        static boolean installed;

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "sendReq":
                                sent.add((BaseReq) args[0]);
                                return installed;
                            case "handleIntent":
                                ((IWXAPIEventHandler) args[1]).onResp(new SendAuth.Resp(((Intent) args[0]).getExtras()));
                                return true;
                            case "isWXAppInstalled":
                                return installed;
                            case "getWXAppSupportAPI":
                                return 0;
                            case "detach":
                            case "unregisterApp":
                            case "setLogImpl":
                                return null;
                            default:
                                return true;
                        }
                    });
        }
    }
}
