package com.pelraria.busniess.personalcenter;

import static com.pelraria.busniess.login.ThirdApps.await;
import static com.pelraria.busniess.login.ThirdApps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.pelraria.StandIn;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.login.ThirdApps;
import com.pelraria.busniess.login.view.activity.QQLoginActivity;
import com.pelraria.lib.common.utils.ClickFilter;
import com.pelraria.walkmonkey.R;
import com.tencent.tauth.Tencent;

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

import stubs.server.PigLoginRoutes;
import stubs.server.SignInRoutes;

/** The profile page's bindings against the stand-in server; the tests play the phone, WeChat and QQ. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    @BeforeClass
    public static void server() {
        StandIn.SERVER.port();
    }

    /** Logs the device in to a new account with one login, then opens the profile page. */
    private PersonalCenterActivity open(int type, String openid, String nickname) throws Exception {
        Application app = login(type, openid, nickname);
        PersonalCenterActivity.start(app, false);
        return Robolectric.buildActivity(PersonalCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static Application login(int type, String openid, String nickname) throws Exception {
        Field last = ClickFilter.class.getDeclaredField("last"); // the last click outlives each test's clock
        last.setAccessible(true);
        last.set(null, -1000L);
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance(app).save(PigLoginRoutes.account(type, openid, nickname));
        return app;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static AlertDialog awaitAlert() throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void bindsQqAndThePhoneWhichThenCannotBeUnbound() throws Exception {
        PersonalCenterActivity activity = open(2, "wx-pc", "阿猫");
        assertEquals("修改资料", text(activity, R.id.tv_middle));
        assertEquals("阿猫", text(activity, R.id.tv_personal_name));
        assertEquals("已绑定", text(activity, R.id.txt_personal_third_bind_value));
        assertEquals("去绑定", text(activity, R.id.txt_personal_third_qq_bind_value));

        ThirdApps.install(Tencent.QQ_PACKAGE);
        tap(activity.findViewById(R.id.rl_personal_third_qq_bind));
        QQLoginActivity qq = Robolectric.buildActivity(QQLoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(qq).getNextStartedActivityForResult();
        String token = SignInRoutes.qqToken(activity.getString(R.string.qq_app_id), "qq-pc", "阿狗", "男", "http://img/ag.png");
        shadowOf(qq).receiveResult(request.intent, Activity.RESULT_OK, ThirdApps.qqAnswer("qq-pc", token));
        await(() -> "已绑定".equals(text(activity, R.id.txt_personal_third_qq_bind_value)));
        assertEquals("阿狗", text(activity, R.id.tv_personal_name));

        tap(activity.findViewById(R.id.rl_personal_phone_bind));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("绑定手机号", text(dialog, R.id.iv_title));
        ((EditText) dialog.findViewById(R.id.edit_phone)).setText("13600004444");
        tap(dialog.findViewById(R.id.tv_get_identifyCode));
        await(() -> text(dialog, R.id.tv_get_identifyCode).endsWith("s"));
        ((EditText) dialog.findViewById(R.id.edit_identifyCode)).setText(PigLoginRoutes.smsCode("13600004444"));
        tap(dialog.findViewById(R.id.btn_sure));
        await(() -> "已绑定".equals(text(activity, R.id.tv_personal_phone_bind_value))); // app event 12
        assertEquals("13600004444", AccountManager.getInstance(activity).getLoginInfo(1).getOpenid());

        tap(activity.findViewById(R.id.rl_personal_phone_bind));
        assertEquals("手机号码不支持解绑", ShadowToast.getTextOfLatestToast());

        // WeChat may go now: the first dialog is cancelled, the second confirmed
        tap(activity.findViewById(R.id.rl_personal_third_bind));
        awaitAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("已绑定", text(activity, R.id.txt_personal_third_bind_value));
        tap(activity.findViewById(R.id.rl_personal_third_bind));
        awaitAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "去绑定".equals(text(activity, R.id.txt_personal_third_bind_value)));
        assertEquals("微信解绑成功", ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.tv_left));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindAccountModeAsksForThePhoneAndClosesOnceBound() throws Exception {
        Application app = login(2, "wx-pc3", "小灰");
        PersonalCenterActivity.startWithFlags(app, true, true);
        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("绑定账号", text(activity, R.id.tv_middle));
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_phone)).setText("13600005555");
        tap(dialog.findViewById(R.id.tv_get_identifyCode));
        await(() -> text(dialog, R.id.tv_get_identifyCode).endsWith("s"));
        ((EditText) dialog.findViewById(R.id.edit_identifyCode)).setText("0");
        tap(dialog.findViewById(R.id.btn_sure));
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.edit_identifyCode)).setText(PigLoginRoutes.smsCode("13600005555"));
        tap(dialog.findViewById(R.id.btn_sure));
        await(activity::isFinishing);
    }

    @Test
    public void bindsWeChatUnbindsQqAndKeepsTheOnlyBindingLeft() throws Exception {
        PersonalCenterActivity activity = open(3, "qq-pc2", "小黑");
        ThirdApps.install("com.tencent.mm");
        tap(activity.findViewById(R.id.rl_personal_third_bind));
        ThirdApps.answerWeChat("no-such-code"); // WeChat's server refuses it: the bind stops
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("去绑定", text(activity, R.id.txt_personal_third_bind_value));
        tap(activity.findViewById(R.id.rl_personal_third_bind));
        ThirdApps.answerWeChat(SignInRoutes.weChatCode(activity.getString(R.string.wx_app_id), "wx-pc2", "小白", 2, "", "u-xb"));
        await(() -> "已绑定".equals(text(activity, R.id.txt_personal_third_bind_value)));
        assertEquals("小白", text(activity, R.id.tv_personal_name));

        // QQ goes: WeChat stays bound
        tap(activity.findViewById(R.id.rl_personal_third_qq_bind));
        awaitAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "去绑定".equals(text(activity, R.id.txt_personal_third_qq_bind_value)));
        assertNull(AccountManager.getInstance(activity).getLoginInfo(3));

        // WeChat is now the only login: no unbinding, the page offers to bind a phone instead (once declined)
        tap(activity.findViewById(R.id.rl_personal_third_bind));
        awaitAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        tap(activity.findViewById(R.id.rl_personal_third_bind));
        AlertDialog refusal = awaitAlert();
        assertEquals("去绑定", refusal.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edit_phone) != null);
        assertEquals("已绑定", text(activity, R.id.txt_personal_third_bind_value));
        assertTrue(AccountManager.getInstance(activity).getLoginInfo(2) != null);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
