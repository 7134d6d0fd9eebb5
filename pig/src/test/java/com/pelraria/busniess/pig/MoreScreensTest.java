package com.pelraria.busniess.pig;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelraria.StandIn;
import com.pelraria.business.AppConstants;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.pig.activity.AdressEditActivity;
import com.pelraria.busniess.pig.activity.EmailActivity;
import com.pelraria.busniess.pig.activity.IntroductionActivity;
import com.pelraria.busniess.pig.activity.PigAttributeActivity;
import com.pelraria.busniess.pig.activity.SettingPigActivity;
import com.pelraria.busniess.pig.activity.UserCenterActivity;
import com.pelraria.busniess.pig.bean.AdressEditInfo;
import com.pelraria.busniess.pig.bean.TeamIndexInfo;
import com.pelraria.common.view.widget.dialog.ResultDialog;
import com.pelraria.common.view.widget.dialog.ShareDialog;
import com.pelraria.common.view.widget.dialog.UpgradePigDialog;
import com.pelraria.walkmonkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.PigLoginRoutes;
import stubs.server.PigPlayerRoutes;
import stubs.server.PigScreenRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens nothing in the app opens yet: user centre's slots and wallet, introduction, address edit, pig attributes. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        PigScreens.reset();
        PigPlayerRoutes.reset();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).save(PigLoginRoutes.account(1, "13600002222", "小猪"));
    }

    /** Destroyed, the screens leave the app-wide observable that other tests share. */
    @After
    public void tearDown() {
        PigScreens.settle();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static String tapTo(Activity screen, int id) {
        PlayerScreensTest.tap(screen.findViewById(id));
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next.getStringExtra("url") != null ? next.getStringExtra("url") : next.getComponent().getClassName();
    }

    /** A tap on the address form as a user makes it, ClickFilter's half second passed before and after. */
    private static void submit(Activity screen, int id) {
        clicksAllowed();
        PlayerScreensTest.tap(screen.findViewById(id));
        clicksAllowed();
    }

    private static void clicksAllowed() {
        try {
            java.lang.reflect.Field last = com.pelraria.lib.common.utils.ClickFilter.class.getDeclaredField("last");
            last.setAccessible(true);
            last.set(null, -1000L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void post(int type, Object data) {
        AppEvent event = new AppEvent();
        event.setType(type);
        event.setData(data);
        AppObservable.getInstance().post(event);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void userCenterScreenOpensItsSlotsWalletAndMall() {
        PigScreenRoutes.newInvites = 2;
        PigScreenRoutes.newInviteCoins = 300;
        UserCenterActivity screen = open(UserCenterActivity.class, null);
        ViewGroup wallet = screen.findViewById(R.id.ll_function);
        PigScreens.await(() -> wallet.getChildCount() == 1 && ShadowDialog.getLatestDialog() instanceof ResultDialog);
        assertEquals("恭喜您成功邀请2人", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_title)).getText().toString());
        int mark = StandIn.SERVER.log().size();
        PlayerScreensTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        PigScreens.await(() -> StandIn.SERVER.log().stream().skip(mark).anyMatch(l -> l.contains("1000057") && l.contains("click")));
        assertEquals("热门活动", text(screen, R.id.tv_active_title));
        View marker = screen.findViewById(R.id.iv_active_left_msg);
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_active_right_msg).getVisibility());

        assertEquals(EmailActivity.class.getName(), tapTo(screen, R.id.iv_active_left));
        assertEquals(View.GONE, marker.getVisibility());
        assertTrue(tapTo(screen, R.id.iv_active_right).endsWith("/pig/page/wheel"));
        wallet.getChildAt(0).performClick();
        assertEquals(AppConstants.MALL_URL, shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
        assertEquals(AppConstants.MALL_URL + "?m=false", tapTo(screen, R.id.tv_coins));
        assertEquals(AppConstants.INVITE_CODE_URL, tapTo(screen, R.id.tv_input_invitecode));
        assertEquals(EmailActivity.class.getName(), tapTo(screen, R.id.tv_active_left_title));
        assertTrue(tapTo(screen, R.id.tv_active_right_title).endsWith("/pig/page/wheel"));
        assertEquals(AppConstants.MALL_URL + "?m=false", tapTo(screen, R.id.tv_money));
        assertEquals(PersonalCenterActivity.class.getName(), tapTo(screen, R.id.tv_nickname));
        assertEquals(SettingPigActivity.class.getName(), tapTo(screen, R.id.iv_setting));
        PlayerScreensTest.tap(screen.findViewById(R.id.iv_close));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void userCenterScreenFollowsAccountEvents() {
        UserCenterActivity screen = open(UserCenterActivity.class, null);
        RuntimeEnvironment.getApplication().getSharedPreferences("pig_account", 0).edit().putString("nickname", "大猪").commit();
        post(20, null);
        assertEquals("hi，大猪", text(screen, R.id.tv_nickname));
        post(6, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void userCenterCertificateIsConfirmedAndNotShownAgainOnReturn() {
        PigScreenRoutes.upgradeLevel = 4;
        open(UserCenterActivity.class, null);
        PigScreens.await(() -> ShadowDialog.getLatestDialog() instanceof UpgradePigDialog);
        Dialog certificate = ShadowDialog.getLatestDialog();
        int mark = StandIn.SERVER.log().size();
        PlayerScreensTest.tap(certificate.findViewById(R.id.btn_sure));
        PigScreens.await(() -> StandIn.SERVER.log().stream().skip(mark).anyMatch(l -> l.contains("1000096") && l.contains("click")));
        // back on the screen the gold is refreshed silently
        screens.get(0).pause().stop().restart().resume();
        PigScreens.await(() -> StandIn.SERVER.log().stream().skip(mark).filter(l -> l.endsWith("/pig/gold/info")).count() == 1);
        PigScreens.settle();
        assertEquals(certificate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void introductionOpensHelpAndShareAndTakesNewTotals() {
        IntroductionActivity screen = open(IntroductionActivity.class, null);
        PigScreens.await(() -> text(screen, R.id.tv_today_income).equals("0.12元"));
        TeamIndexInfo.DataBean totals = new com.google.gson.Gson().fromJson("{today_share_bonus:25000,umulative_share_bonus:0}",
                TeamIndexInfo.DataBean.class);
        post(30, totals);
        assertEquals("2.5元", text(screen, R.id.tv_today_income));
        assertEquals("0元", text(screen, R.id.tv_bonus));
        assertEquals(AppConstants.PIG_HELP_URL, tapTo(screen, R.id.iv_help));
        PlayerScreensTest.tap(screen.findViewById(R.id.btn_share));
        PigScreens.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        PlayerScreensTest.tap(screen.findViewById(R.id.iv_close));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void introductionHidesTheTipsWhenProgressIsNearlyFull() {
        PigScreenRoutes.schedule = 97000;
        IntroductionActivity screen = open(IntroductionActivity.class, null);
        PigScreens.await(() -> text(screen, R.id.tv_global_income).startsWith("已解锁97%"));
        PlayerScreensTest.tap(screen.findViewById(R.id.tv_my_progress));
        assertEquals(View.GONE, screen.findViewById(R.id.flipper_tips).getVisibility());
        PlayerScreensTest.tap(screen.findViewById(R.id.tv_my_bonus));
        assertEquals(View.GONE, screen.findViewById(R.id.progressbar_new).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_bonus).getVisibility());
    }

    private AdressEditActivity form(String type, AdressEditInfo.Bean bean) {
        AdressEditInfo info = new AdressEditInfo();
        info.type = type;
        info.tips = "七日内发货";
        info.bean = bean;
        AdressEditActivity.start(RuntimeEnvironment.getApplication(), info);
        return open(AdressEditActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void editedAddressIsSavedAndTheFormOnlyCloses() {
        PigPlayerRoutes.Order order = new PigPlayerRoutes.Order("7", PigPlayerRoutes.goods.get(0));
        PigPlayerRoutes.orders.add(order);
        AdressEditInfo.Bean bean = new AdressEditInfo.Bean();
        bean.id = "7";
        bean.real_name = "张三";
        bean.mobile = "13800138000";
        bean.region = "北京市 东城区";
        bean.address = "一号路1号";
        AdressEditActivity screen = form("101", bean);
        assertEquals("修改收货信息", text(screen, R.id.tv_middle));
        assertEquals("七日内发货", text(screen, R.id.tv_tips));
        ((TextView) screen.findViewById(R.id.et_adress_detail)).setText("二号路2号");
        ((android.widget.CheckBox) screen.findViewById(R.id.tv_check)).setChecked(true);
        submit(screen, R.id.btn_sure);
        PigScreens.await(screen::isFinishing);
        assertEquals("二号路2号", order.address);
        assertEquals("张三", order.name);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void addressFormWantsTheAgreementAndTellsTheServersRefusal() {
        PigScreenRoutes.balance = 100;
        AdressEditActivity screen = form("101", null);
        assertEquals("收货信息", text(screen, R.id.tv_middle));
        ((TextView) screen.findViewById(R.id.et_name)).setText("张三");
        submit(screen, R.id.btn_sure);
        assertEquals("请先勾选“我同意以上声明”后继续", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) screen.findViewById(R.id.tv_check)).setChecked(true);
        submit(screen, R.id.btn_sure);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.et_phone)).setText("13800138000");
        ((TextView) screen.findViewById(R.id.tv_go_adress)).setText("北京市 东城区");
        ((TextView) screen.findViewById(R.id.et_adress_detail)).setText("一号路1号");
        submit(screen, R.id.btn_sure);
        PigScreens.await(() -> "喵币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertTrue(PigPlayerRoutes.orders.isEmpty());
        submit(screen, R.id.tv_left);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pigAttributesShowWhatIsOwnedAndBackCloses() {
        PigAttributeActivity screen = open(PigAttributeActivity.class, null);
        RecyclerView rows = screen.findViewById(R.id.recyclerview);
        PigScreens.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString().equals("招财猪 x1");
        });
        assertEquals("完成任务获得", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_channel)).getText().toString());
        PlayerScreensTest.tap(screen.findViewById(R.id.tv_left));
        assertTrue(screen.isFinishing());
    }
}
