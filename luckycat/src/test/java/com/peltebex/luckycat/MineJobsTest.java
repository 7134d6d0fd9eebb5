package com.peltebex.luckycat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gx.easttv.core_framework.common.net.callback.DataCallback;
import com.peltebex.luckycat.business.login.LoginScreensTest;
import com.peltebex.luckycat.business.login.ui.LoginActivity;
import com.peltebex.luckycat.business.login.api.LoginApi;
import com.peltebex.luckycat.business.login.api.LoginManager;
import com.peltebex.luckycat.business.main.ui.MainActivity;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.business.mine.ui.AboutUsActivity;
import com.peltebex.luckycat.business.mine.ui.BMPhoneActivity;
import com.peltebex.luckycat.business.mine.ui.BMSmsActivity;
import com.peltebex.luckycat.business.mine.ui.MineFragment;
import com.peltebex.luckycat.business.mine.ui.SettingActivity;
import com.peltebex.luckycat.business.mine.ui.UserCenterActivity;
import com.peltebex.luckycat.business.withdraw.presenter.WithdrawAuthHelper;
import com.peltebex.luckycat.business.withdraw.ui.AuthWXActivity;
import com.peltebex.luckycat.business.withdraw.ui.AuthZFBActivity;
import com.peltebex.luckycat.common.bean.StateAndMsg;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.jsapi.JsApi;
import com.peltebex.luckycat.common.util.ActivityRouter;
import com.peltebex.luckycat.global.AppConstants;
import com.peltebex.luckycat.common.widget.SmsTimerView;
import com.peltebex.luckycat.serverbean.ServerStateAndMsg;
import com.peltebex.luckycat.wxapi.WXEntryActivity;
import com.sh.sdk.shareinstall.ShareInstall;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

import stubs.server.LuckyCatMineRoutes;
import stubs.server.LuckyCatPopupRoutes;
import stubs.server.SignInRoutes;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab, settings, user center (bind mobile and WeChat) and the Alipay withdraw authorisation
 * (through the Alipay app, or the Alipay form) against the stand-in server, each from where the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoginScreensTest.FakeWeChat.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class MineJobsTest {
    @BeforeClass
    public static void pointAtTheStandIn() {
        System.setProperty("standin.server", "http://127.0.0.1:" + StandIn.server.port());
    }

    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field installed = LoginScreensTest.FakeWeChat.class.getDeclaredField("installed");
        installed.setAccessible(true);
        installed.set(null, true);
        main = StartMainScreenTest.startMain();
        assertTrue(StandIn.await(() -> UserManager.getInstance().isLoggedIn()));
    }

    @After
    public void tearDown() throws Exception {
        LuckyCatPopupRoutes.latestVersionCode = 1;
        for (Class<?> c : new Class<?>[]{UserManager.class, LoginManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field carrier = ShareInstall.class.getDeclaredField("avoidPwdLoginManager");
        carrier.setAccessible(true);
        carrier.set(ShareInstall.getInstance(), null);
    }

    @Test
    public void mineTabShowsGuestThenMemberAndLeadsToSettings() {
        LuckyCatMineRoutes.setBalance(UserManager.getInstance().getAccountId(), 25000);
        main.findViewById(R.id.ll_main_tab_mine).performClick();
        assertTrue(StandIn.await(() -> StartMainScreenTest.shown(main, MineFragment.class)));
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
        TextView gold = (TextView) main.findViewById(R.id.tv_gold);
        assertTrue(StandIn.await(() -> "25000".equals(gold.getText().toString())));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
        assertEquals(UserManager.getInstance().getCurrentUser().getNickName(), text(main, R.id.tv_name));
        main.findViewById(R.id.tv_login).performClick();
        assertTrue(StandIn.await(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }));

        smsMember("13700000001");
        LuckyCatMineRoutes.setBalance(UserManager.getInstance().getAccountId(), 30000);
        mine.onResume();
        assertTrue(StandIn.await(() -> "30000".equals(gold.getText().toString())));
        assertEquals(View.GONE, main.findViewById(R.id.tv_login).getVisibility());
        assertEquals("137****0001", text(main, R.id.tv_name));

        main.findViewById(R.id.rl_gold).performClick();
        assertEquals(AppConstants.WALLET_PAGE_URL, shadowOf(main).getNextStartedActivity().getStringExtra("URL"));
        main.findViewById(R.id.rl_money).performClick();
        assertEquals(AppConstants.WITHDRAW_PAGE_URL, shadowOf(main).getNextStartedActivity().getStringExtra("URL"));
        main.findViewById(R.id.ll_earn_money).performClick();
        assertEquals(AppConstants.STRATEGY_PAGE_URL, shadowOf(main).getNextStartedActivity().getStringExtra("URL"));
        main.findViewById(R.id.ll_connect_service).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        main.findViewById(R.id.ll_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.civ_head).performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOpenTheirPagesClearTheCacheCheckUpdatesAndLogOutAMemberOnly() throws Exception {
        File images = new File(app.getCacheDir(), "image_manager_disk_cache");
        images.mkdirs();
        Files.write(new File(images, "head.png").toPath(), new byte[1 << 20]);
        SettingActivity guestSettings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, guestSettings.findViewById(R.id.tv_exit_login).getVisibility());
        assertEquals("v1.0.0", text(guestSettings, R.id.tv_version_code));
        assertEquals("1.0M", text(guestSettings, R.id.tv_cache_size));
        guestSettings.findViewById(R.id.tv_clear_cache).performClick();
        assertFalse(images.exists());
        assertEquals("0.0B", text(guestSettings, R.id.tv_cache_size));

        // the server's latest is this build's version code (1): no update; then a newer one, whose download a check meanwhile tells of
        guestSettings.findViewById(R.id.rl_check_for_updates).performClick();
        assertTrue(StandIn.await(() -> app.getString(R.string.update_no_new_version).equals(ShadowToast.getTextOfLatestToast())));
        LuckyCatPopupRoutes.latestVersionCode = 2;
        click(guestSettings.findViewById(R.id.rl_check_for_updates));
        AlertDialog[] update = {null};
        assertTrue(StandIn.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                update[0] = d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : update[0];
            }
            return update[0] != null;
        }));
        update[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        guestSettings.findViewById(R.id.rl_common_problem).performClick();
        assertEquals(AppConstants.QUESTION_PAGE_URL, shadowOf(guestSettings).getNextStartedActivity().getStringExtra("URL"));
        guestSettings.findViewById(R.id.rl_check_for_updates).performClick();
        assertTrue(StandIn.await(() -> app.getString(R.string.update_running).equals(ShadowToast.getTextOfLatestToast())));
        guestSettings.findViewById(R.id.rl_about_us).performClick();
        Intent about = shadowOf(guestSettings).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("版本 1.0.0", text(Robolectric.buildActivity(AboutUsActivity.class, about).setup().get(), R.id.tv_version));
        assertTrue(StandIn.await(() -> {
            Intent install = shadowOf(guestSettings).getNextStartedActivity();
            return install != null && "application/vnd.android.package-archive".equals(install.getType());
        }));

        smsMember("13700000002");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_user_center).performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_exit_login).getVisibility());
        settings.findViewById(R.id.tv_exit_login).performClick();
        assertTrue(StandIn.await(() -> !UserManager.getInstance().isMember()));
        assertTrue(settings.isFinishing());
        assertTrue(StandIn.logged("logout ") > 0);
    }

    @Test
    public void userCenterBindsTheMobileAndWeChatAndKeepsTheLastBinding() {
        weChatMember("wx-mine-1", "Bob");
        ActivityController<UserCenterActivity> controller = Robolectric.buildActivity(UserCenterActivity.class).setup();
        UserCenterActivity center = controller.get();
        assertEquals("已绑定", text(center, R.id.txt_personal_third_bind_value));
        assertEquals("未绑定", text(center, R.id.tv_personal_phone_bind_value));
        assertEquals("Bob", text(center, R.id.tv_personal_name));

        // WeChat is the only binding: unbinding is refused
        center.findViewById(R.id.rl_personal_third_bind).performClick();
        assertTrue(StandIn.await(() -> "请先绑定其他登录方式".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(UserManager.getInstance().getThirdPlatform(2) != null);

        // bind mobile: number, then the SMS code (a wrong one first)
        center.findViewById(R.id.rl_personal_phone_bind).performClick();
        BMPhoneActivity phone = Robolectric.buildActivity(BMPhoneActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        ((EditText) phone.findViewById(R.id.edit_phone)).setText("13700000003");
        phone.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(phone).getNextStartedActivity();
        assertEquals("13700000003", next.getStringExtra(BMSmsActivity.PHONE_EXTRA_KEY));
        BMSmsActivity sms = Robolectric.buildActivity(BMSmsActivity.class, next).setup().get();
        String code = requestCode(sms, "13700000003");
        ((EditText) sms.findViewById(R.id.edit_code)).setText(code.equals("0000") ? "1111" : "0000");
        sms.findViewById(R.id.tv_bind).performClick();
        assertTrue(StandIn.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(sms.isFinishing());
        ((EditText) sms.findViewById(R.id.edit_code)).setText(requestCode(sms, "13700000003"));
        click(sms.findViewById(R.id.tv_bind));
        assertTrue(StandIn.await(sms::isFinishing));
        assertEquals("13700000003", UserManager.getInstance().getCurrentUser().getMobile());
        // back on the screen, its user refresh lands (a new platform list) before WeChat is unbound
        final Object platforms = UserManager.getInstance().getCurrentUser().getThirdPlatformList();
        controller.pause().resume();
        assertTrue(StandIn.await(() -> UserManager.getInstance().getCurrentUser().getThirdPlatformList() != platforms
                && "已绑定".equals(text(center, R.id.tv_personal_phone_bind_value))));

        // now WeChat can go, and come back through the WeChat auth
        click(center.findViewById(R.id.rl_personal_third_bind));
        assertTrue(StandIn.await(() -> "未绑定".equals(text(center, R.id.txt_personal_third_bind_value))));
        click(center.findViewById(R.id.rl_personal_third_bind));
        answerAsWeChat(SignInRoutes.weChatCode(app.getString(R.string.wx_app_id), "wx-mine-1", "Bob", 1, "", "union-bob"));
        assertTrue(StandIn.await(() -> "已绑定".equals(text(center, R.id.txt_personal_third_bind_value))));
    }

    @Test
    public void walletBindFromThePageAuthorisesAlipayOnceThenAnswersAlreadyBound() throws Exception {
        installAlipay();
        JsApi page = WebPageTest.bridge(WebPageTest.openPage(WebPageTest.NEWS_URL, false).get());
        smsMember("13700000004");
        assertEquals(1, WebPageTest.status(page, "walletBind", "{\"platform\":\"1\"}"));
        assertTrue(StandIn.logged("alipay bound to " + UserManager.getInstance().getAccountId()) > 0);
        assertEquals(101, WebPageTest.status(page, "walletBind", "{\"platform\":\"1\"}"));
    }

    @Test
    public void walletBindAnsweredWithAnEmptyBodyFailsInsteadOfWaiting() throws Exception {
        installAlipay();
        JsApi page = WebPageTest.bridge(WebPageTest.openPage(WebPageTest.NEWS_URL, false).get());
        smsMember("13700000006");
        Map<String, StandInServer.Route> routes = StandIn.routes();
        StandInServer.Route bind = routes.put("/lc/pay/bind", r -> new StandInServer.Response(200, "application/json", new byte[0]));
        try {
            assertEquals(-10000, WebPageTest.status(page, "walletBind", "{\"platform\":\"1\"}"));
        } finally {
            routes.put("/lc/pay/bind", bind);
        }
    }

    @Test
    public void alipayFormSavesTheAccountWithTheSmsCodeAndTheHelperUnbindsIt() {
        smsMember("13700000005");
        ActivityRouter.openAuthZFB(main);
        AuthZFBActivity form = Robolectric.buildActivity(AuthZFBActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_auth_name)).setText("Carol");
        ((EditText) form.findViewById(R.id.et_auth_account)).setText("carol@alipay");
        ((EditText) form.findViewById(R.id.et_auth_mobile)).setText("13700000005");
        ((EditText) form.findViewById(R.id.et_auth_vercode)).setText(requestCode(form, "13700000005"));
        form.findViewById(R.id.tv_save).performClick();
        assertTrue(StandIn.await(form::isFinishing));
        assertTrue(StandIn.await(() -> UserManager.getInstance().getCurrentUser().getWallet() != null
                && "carol@alipay".equals(UserManager.getInstance().getCurrentUser().getWallet().getAccountList().get(0).getAccount())));

        // unbound through the helper, after which the wallet is synced empty; a second unbind is refused
        List<String> results = new ArrayList<>();
        WithdrawAuthHelper.SimpleResultCallback callback = new WithdrawAuthHelper.SimpleResultCallback() {
            @Override
            public void onSuccess() {
                results.add("unbound");
            }

            @Override
            public void onResult(int code) {
                results.add("result " + code);
            }
        };
        WithdrawAuthHelper.unbindAlipayAccount(main, callback);
        assertTrue(StandIn.await(() -> UserManager.getInstance().getCurrentUser().getWallet().getAccountList().isEmpty()));
        assertEquals("[unbound]", results.toString());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        WithdrawAuthHelper.unbindAlipayAccount(main, callback);
        assertTrue(StandIn.await(() -> results.size() == 2));
        assertEquals("result " + WithdrawAuthHelper.RESULT_ABORTED, results.get(1));
        assertEquals("未绑定支付宝", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routerOpensTheWeChatAuthScreenWithItsTitle() {
        ActivityRouter.openAuthWX(main);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthWXActivity.class.getName(), opened.getComponent().getClassName());
        AuthWXActivity screen = Robolectric.buildActivity(AuthWXActivity.class, opened).setup().get();
        assertEquals(app.getString(R.string.withdraw_auth_title), text(screen, R.id.tv_title_content));
    }

    /** A click past the once-click guard's 500 ms. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Alipay is installed: its app link resolves. */
    private void installAlipay() {
        Intent alipay = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        info.activityInfo.name = "AlipayEntry";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(alipay, info);
    }

    /** A member by phone and SMS code, as the SMS login screen signs in. */
    private void smsMember(String phone) {
        final int before = StandIn.logged("sms to " + phone);
        LoginApi.getInstance().requestSmsCode(this, phone, new DataCallback<ServerStateAndMsg, StateAndMsg>() {
            @Override
            public void onSuccess(StateAndMsg data, ServerStateAndMsg source, Response response) {
            }

            @Override
            public void onError(String code, String msg, Response response, Exception e) {
            }
        });
        assertTrue(StandIn.await(() -> StandIn.logged("sms to " + phone) > before));
        LoginManager.getInstance().loginByAccount(main, phone, lastCode(phone), new LoginManager.LoginCallback() {
            @Override
            public void onLoginSuccess(User user) {
            }

            @Override
            public void onLoginFailure(String error) {
            }
        });
        assertTrue(StandIn.await(() -> UserManager.getInstance().isMember()));
    }

    /** A member by WeChat login (the test plays the WeChat app). */
    private void weChatMember(String openid, String nickname) {
        LoginManager.getInstance().login(main, null);
        answerAsWeChat(SignInRoutes.weChatCode(app.getString(R.string.wx_app_id), openid, nickname, 1, "", "union-" + openid));
        assertTrue(StandIn.await(() -> UserManager.getInstance().isMember()));
    }

    private static String requestCode(Activity screen, String phone) {
        SmsTimerView timer = (SmsTimerView) screen.findViewById(R.id.stv);
        timer.cancelCountDown();
        timer.setEnabled(true);
        final int before = StandIn.logged("sms to " + phone);
        timer.getChildAt(0).performClick();
        assertTrue(StandIn.await(() -> StandIn.logged("sms to " + phone) > before));
        return lastCode(phone);
    }

    private static String lastCode(String phone) {
        String last = null;
        for (String line : StandIn.server.log()) {
            Matcher m = Pattern.compile("sms to " + phone + ": code (\\d{4})").matcher(line);
            if (m.find()) {
                last = m.group(1);
            }
        }
        return last;
    }

    private static void answerAsWeChat(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(bundle)).setup();
    }
}
