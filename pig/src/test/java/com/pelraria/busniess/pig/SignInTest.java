package com.pelraria.busniess.pig;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelraria.StandIn;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.pig.activity.ChartCatActivity;
import com.pelraria.busniess.pig.activity.InComeActivity;
import com.pelraria.busniess.pig.activity.IntroductionActivity;
import com.pelraria.busniess.pig.activity.MainPigActivity;
import com.pelraria.busniess.pig.activity.MypupilActivity;
import com.pelraria.busniess.pig.activity.ProfitCatActivity;
import com.pelraria.busniess.pig.fragment.SignInFragment;
import com.pelraria.busniess.welcome.WelcomeActivity;
import com.pelraria.common.view.widget.dialog.ShareDialog;
import com.pelraria.walkmonkey.R;
import com.tencent.tauth.Tencent;

import net.jalvavan.easttv.thirdplatform.ShareCallbackHolder;
import net.jalvavan.easttv.thirdplatform.share.ShareListener;
import net.jalvavan.easttv.thirdplatform.share.exception.ShareException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.PigScreenRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in/income tab and what it opens: pupils, income, the dividend cat with its radar, the team. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private BaseActivity host;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        PigScreens.reset();
    }

    /** Destroyed, the screens and the tab leave the app-wide observable, so no tab left open counts down. */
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

    private View showTab() {
        host = open(BaseActivity.class, null);
        SignInFragment tab = new SignInFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return tab.getView();
    }

    private Intent click(View tab, int id) {
        tab.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void tabShowsTeamAndProgressAndOpensItsScreens() {
        View tab = showTab();
        TextView pupils = tab.findViewById(R.id.tv_my_pupil);
        PigScreens.await(() -> pupils.getText().toString().equals("我的徒弟：2")
                && ((TextView) tab.findViewById(R.id.tv_total_income)).getText().toString().equals("2.30元")
                && ((ViewFlipper) tab.findViewById(R.id.view_flipper)).getChildCount() == 10
                && ((ProgressBar) tab.findViewById(R.id.progressbar_new)).getSecondaryProgress() == 45000);
        assertEquals("待激活徒弟：1", ((TextView) tab.findViewById(R.id.tv_to_activate)).getText().toString());
        assertEquals(1, ((ViewFlipper) tab.findViewById(R.id.flipper_today)).getChildCount());

        for (int id : new int[]{R.id.tv_my_pupil, R.id.tv_to_activate, R.id.v_pupil, R.id.iv_invite_data}) {
            assertEquals(MypupilActivity.class.getName(), click(tab, id).getComponent().getClassName());
        }
        assertEquals(InComeActivity.class.getName(), click(tab, R.id.tv_today_title).getComponent().getClassName());
        ((ViewFlipper) tab.findViewById(R.id.flipper_today)).getChildAt(0).performClick(); // a tribute row
        assertEquals(InComeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ProfitCatActivity.class.getName(), click(tab, R.id.tv_exchange).getComponent().getClassName());
        for (int id : new int[]{R.id.tv_bonus, R.id.tv_bonus_tips, R.id.tv_total_income, R.id.tv_total_income_tips}) {
            click(tab, id);
            Dialog team = ShadowDialog.getLatestDialog();
            assertTrue(team.isShowing());
            PigScreens.settle();
            team.dismiss();
        }
    }

    @Test
    public void tipsAreShownOnceWhenTheTabIsShownAgain() {
        View tab = showTab();
        ViewFlipper tips = tab.findViewById(R.id.flipper_tips);
        PigScreens.await(() -> tips.getChildCount() > 0);
        PigScreens.settle();
        host.getSupportFragmentManager().findFragmentById(android.R.id.content).setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        PigScreens.settle();
        assertEquals(2, tips.getChildCount());
    }

    @Test
    public void anUnlockedCatShowsTodaysDividendInsteadOfTheProgress() {
        PigScreenRoutes.hasDiv = 1;
        PigScreenRoutes.shareBonusToday = 12300;
        View tab = showTab();
        TextView dividend = tab.findViewById(R.id.tv_global_income_center);
        PigScreens.await(() -> dividend.getVisibility() == View.VISIBLE);
        assertEquals("预估今日分红猫收益：1.23元", dividend.getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.progressbar_new).getVisibility());
    }

    /** From the app's start, logged in: the welcome screen opens the main screen, whose second tab is this one. */
    private View startAtTheTab() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("pig_account", 0).edit().putInt("user_id", 7).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        open(WelcomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        host = open(MainPigActivity.class, shadowOf(app).getNextStartedActivity());
        PigScreens.tap(((LinearLayout) host.findViewById(R.id.ll_main)).getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return host.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SignInFragment)
                .findFirst().get().getView();
    }

    @Test
    public void shareAndTheNoTributeLinksOpenTheSheetWhichGoesToTheShareLibraryAndQQsAnswerIsTold() {
        View tab = startAtTheTab();
        List<String> told = new ArrayList<>();
        String[] qqAnswers = {"complete", "cancel"};
        int[] links = {R.id.share, R.id.tv_today_nodata, R.id.tv_today_nodata_go};
        for (int i = 0; i < links.length; i++) {
            PigScreens.tap(tab.findViewById(links[i]));
            PigScreens.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog sheet = ShadowDialog.getLatestDialog();
            PigScreens.tap(sheet.findViewById(i < qqAnswers.length ? R.id.tv_qq : R.id.tv_wechat));
            assertFalse(sheet.isShowing());
            if (i < qqAnswers.length) { // QQ's page answers the share to the main screen, which hands it on
                Intent[] qq = new Intent[1];
                PigScreens.await(() -> {
                    ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
                    qq[0] = next == null ? null : next.intent;
                    return next != null && Tencent.QQ_PACKAGE.equals(qq[0].getComponent().getPackageName());
                });
                ShareListener shares = ShareCallbackHolder.shareListener;
                ShareCallbackHolder.shareListener = new ShareListener() {
                    @Override
                    public void onShareStart() {
                    }

                    @Override
                    public void onShareSuccess() {
                        told.add("success");
                        shares.onShareSuccess();
                    }

                    @Override
                    public void onShareCancel() {
                        told.add("cancel");
                        shares.onShareCancel();
                    }

                    @Override
                    public void onShareFail(ShareException e) {
                        told.add("fail");
                        shares.onShareFail(e);
                    }
                };
                shadowOf(host).receiveResult(qq[0], Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_RESULT, qqAnswers[i]));
            }
        }
        assertEquals(Arrays.asList("success", "cancel"), told);
    }

    @Test
    public void countdownEndsInTheExchangeButton() {
        PigScreenRoutes.schedule = 100000;
        PigScreenRoutes.countdown = 3;
        View tab = showTab();
        TextView time = tab.findViewById(R.id.tv_time);
        PigScreens.await(() -> time.getVisibility() == View.VISIBLE);
        // the clock runs while waiting: a later bonus answer restarts the count-down
        PigScreens.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return tab.findViewById(R.id.tv_exchange).getVisibility() == View.VISIBLE;
        });
        assertEquals(0, PigScreenRoutes.countdown);
    }

    @Test
    public void completeProfitCatIsReceivedAndReloaded() {
        PigScreenRoutes.schedule = 100000;
        ProfitCatActivity activity = open(ProfitCatActivity.class, null);
        PigScreens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        PigScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_receive));
        TextView cats = activity.findViewById(R.id.tv_profit_cat_number);
        RecyclerView records = activity.findViewById(R.id.recycler_view);
        PigScreens.await(() -> cats.getText().toString().equals("1只") && records.getAdapter().getItemCount() == 2);
        assertEquals(1, PigScreenRoutes.hasDiv);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
    }

    @Test
    public void profitCatOpensItsQuestionRuleAndRadar() {
        ProfitCatActivity activity = open(ProfitCatActivity.class, null);
        TextView cats = activity.findViewById(R.id.tv_profit_cat_number);
        PigScreens.await(() -> cats.getText().toString().equals("0只"));
        PigScreens.tap(activity.findViewById(R.id.iv_quest_top));
        Dialog question = ShadowDialog.getLatestDialog();
        PigScreens.tap(question.findViewById(R.id.iv_close));
        assertFalse(question.isShowing());
        PigScreens.tap(activity.findViewById(R.id.tv_right));
        assertTrue(shadowOf(activity).getNextStartedActivity().toUri(0).contains("profit_cat_rule"));
        PigScreens.tap(activity.findViewById(R.id.tv_increase_slow));
        Intent chart = shadowOf(activity).getNextStartedActivity();
        ChartCatActivity radar = open(ChartCatActivity.class, chart);
        assertEquals("偷偷告诉你，再邀请一个好友，进度可增加4%",
                ((TextView) radar.findViewById(R.id.tv_auto)).getText().toString());
        PigScreens.tap(radar.findViewById(R.id.view_invitation_friend));
        PigScreens.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        PigScreens.tap(radar.findViewById(R.id.tv_left));
        assertTrue(radar.isFinishing());

        PigScreens.tap(activity.findViewById(R.id.iv_quest_day));
        assertEquals("每天中午12点自动分红", ShadowToast.getTextOfLatestToast());
        int mark = StandIn.SERVER.log().size();
        PigScreens.tap(activity.findViewById(R.id.tv_empty));
        PigScreens.await(() -> StandIn.SERVER.log().stream().skip(mark).anyMatch(l -> l.endsWith("/pig/cat/records")));
        Dialog radarSheet = ShadowDialog.getLatestDialog();
        PigScreens.tap(activity.findViewById(R.id.btn_share));
        PigScreens.await(() -> ShadowDialog.getLatestDialog() != radarSheet);
        PigScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat));
        PigScreens.await(() -> StandIn.SERVER.log().stream().skip(mark).anyMatch(l -> l.contains("1000163") && l.contains("\"sub\":\"1\"")));
        // the records take the finger's scrolling only once the page is scrolled to its end
        android.widget.ScrollView page = activity.findViewById(R.id.scroll_view);
        RecyclerView records = activity.findViewById(R.id.recycler_view);
        page.scrollTo(0, 100000);
        assertTrue(records.isNestedScrollingEnabled());
        page.scrollTo(0, 0);
        assertFalse(records.isNestedScrollingEnabled());
        PigScreens.tap(activity.findViewById(R.id.tv_left));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void radarsActivityButtonGoesBackToTheMainScreen() {
        MainPigActivity main = open(MainPigActivity.class, null);
        ProfitCatActivity profit = open(ProfitCatActivity.class, null);
        ChartCatActivity radar = open(ChartCatActivity.class, null);
        PigScreens.tap(radar.findViewById(R.id.view_increase_active));
        assertTrue(radar.isFinishing() && profit.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void refusedReceiveIsTold() {
        PigScreenRoutes.schedule = 100000;
        open(ProfitCatActivity.class, null);
        PigScreens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        PigScreenRoutes.hasDiv = 1;
        PigScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_receive));
        PigScreens.await(() -> "分红猫还未解锁".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void introductionShowsBonusAndProgress() {
        IntroductionActivity activity = open(IntroductionActivity.class, null);
        TextView today = activity.findViewById(R.id.tv_today_income);
        ProgressBar progress = activity.findViewById(R.id.progressbar_new);
        PigScreens.await(() -> today.getText().toString().equals("0.12元") && progress.getSecondaryProgress() == 45000
                && ((ViewFlipper) activity.findViewById(R.id.flipper_messages)).getChildCount() == 10);
        PigScreens.tap(activity.findViewById(R.id.tv_my_progress));
        assertEquals(View.VISIBLE, progress.getVisibility());
    }
}
