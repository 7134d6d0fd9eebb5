package com.pelraria.busniess.pig;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelraria.business.AppConstants;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.pig.activity.SettingPigActivity;
import com.pelraria.busniess.pig.activity.UserCenterActivity;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.pig.fragment.SignInFragment;
import com.pelraria.busniess.pig.fragment.UserCenterFragment;
import com.pelraria.common.view.widget.dialog.MyTeamDialog;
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
import stubs.server.PigScreenRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user-centre tab and screen: the account, balances, invite code, links, settings, team, reward dialogs. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private AccountManager account;

    @Before
    public void setUp() {
        PigScreens.reset();
        account = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        account.save(PigLoginRoutes.account(1, "13600002222", "小猪"));
    }

    /** Destroyed, the screens leave the app-wide observable that other tests share. */
    @After
    public void tearDown() {
        PigScreens.settle();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        screens.add(screen);
        return screen.get();
    }

    private static CharSequence clip() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText() : null;
    }

    private static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Beside the sign-in tab, as on the main screen: the team income it loads shows here too. */
    @Test
    public void userCenterTabShowsTheAccountAndOpensItsPages() {
        PigScreenRoutes.newInvites = 2;
        PigScreenRoutes.newInviteCoins = 300;
        BaseActivity host = open(BaseActivity.class);
        UserCenterFragment tab = new UserCenterFragment();
        SignInFragment signIn = new SignInFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, signIn)
                .add(android.R.id.content, tab).commitNow();
        // the robot ticker and the team income both come as event 30, the later one shown: robots first
        PigScreens.await(() -> ((ViewGroup) signIn.getView().findViewById(R.id.view_flipper)).getChildCount() > 0);
        tab.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View v = tab.getView();
        assertEquals("小猪", ((TextView) v.findViewById(R.id.tv_nickname)).getText().toString());
        PigScreens.await(() -> ((TextView) v.findViewById(R.id.tv_coins)).getText().toString().equals("123400")
                && ShadowDialog.getLatestDialog() instanceof ResultDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您成功邀请2", ((TextView) reward.findViewById(R.id.iv_title)).getText().toString());
        PigScreens.tap(reward.findViewById(R.id.btn_sure));
        assertFalse(reward.isShowing());
        TextView total = v.findViewById(R.id.tv_total_income);
        PigScreens.await(() -> total.getText().toString().equals("2.3") && total.getVisibility() == View.VISIBLE);

        for (int id : new int[]{R.id.iv_head, R.id.tv_nickname}) {
            PigScreens.tap(v.findViewById(id));
            assertEquals(PersonalCenterActivity.class.getName(), next(host).getComponent().getClassName());
        }
        PigScreens.tap(v.findViewById(R.id.iv_service));
        assertEquals(AppConstants.URL_CUSTOMER_SERVICE, next(host).getStringExtra("url"));
        PigScreens.tap(v.findViewById(R.id.bt_withdraw));
        assertEquals(AppConstants.URL_WITHDRAW, next(host).getStringExtra("url"));
        for (int id : new int[]{R.id.tv_coins, R.id.tv_money, R.id.tv_query_detail, R.id.tv_my_wallet}) {
            PigScreens.tap(v.findViewById(id)); // the stand-in's wallet list names no MallActivity
            assertEquals(String.format(AppConstants.URL_WALLET_DETAIL, false), next(host).getStringExtra("url"));
        }

        PigScreens.tap(v.findViewById(R.id.tv_invitecode_copy));
        assertEquals(account.getInviteCode(), clip().toString());
        assertEquals(host.getString(R.string.copy_suscess), ShadowToast.getTextOfLatestToast());
        PigScreens.tap(v.findViewById(R.id.tv_strategy));
        assertEquals(AppConstants.URL_STRATEGY, next(host).getStringExtra("url"));
        PigScreens.tap(v.findViewById(R.id.iv_setting));
        assertEquals(SettingPigActivity.class.getName(), next(host).getComponent().getClassName());
        PigScreens.tap(v.findViewById(R.id.v_active));
        Dialog team = ShadowDialog.getLatestDialog();
        assertTrue(team instanceof MyTeamDialog && team.isShowing());
        PigScreens.tap(team.findViewById(R.id.btn_share));
        PigScreens.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        PigScreens.tap(team.findViewById(R.id.iv_close));
        assertFalse(team.isShowing());
    }

    @Test
    public void userCenterScreenShowsTheUpgradeCertificateAndCopiesTheCode() {
        PigScreenRoutes.upgradeLevel = 4;
        UserCenterActivity screen = open(UserCenterActivity.class);
        assertEquals("hi，小猪", ((TextView) screen.findViewById(R.id.tv_nickname)).getText().toString());
        PigScreens.await(() -> ShadowDialog.getLatestDialog() instanceof UpgradePigDialog);
        Dialog certificate = ShadowDialog.getLatestDialog();
        PigScreens.tap(certificate.findViewById(R.id.iv_close));
        assertFalse(certificate.isShowing());
        PigScreens.tap(screen.findViewById(R.id.tv_invitecode));
        assertEquals(account.getInviteCode(), clip().toString());
    }

    @Test
    public void withNoInviteCodeNothingIsCopied() {
        RuntimeEnvironment.getApplication().getSharedPreferences("pig_account", 0).edit().putString("invite_code", "").commit();
        UserCenterActivity screen = open(UserCenterActivity.class);
        PigScreens.tap(screen.findViewById(R.id.tv_invitecode_copy));
        assertNull(clip());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
