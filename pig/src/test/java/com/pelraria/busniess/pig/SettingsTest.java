package com.pelraria.busniess.pig;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelraria.business.AppConstants;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.common.storage.preference.PreferenceHelper;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.pig.activity.FeedbackActivity;
import com.pelraria.busniess.pig.activity.MainPigActivity;
import com.pelraria.busniess.pig.activity.SettingPigActivity;
import com.pelraria.busniess.pig.fragment.SettingFragment;
import com.pelraria.busniess.welcome.WelcomeActivity;
import com.pelraria.walkmonkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.PigLoginRoutes;
import stubs.server.PigRoutes;

import static com.pelraria.busniess.pig.PigScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings from the user centre and as the review-mode tab: rows open their pages, cache, update check, renaming, back, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ActivityController<?> controller;

    @Before
    public void setUp() {
        PigScreens.reset();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).save(PigLoginRoutes.account(1, "13600001111", "小猪"));
    }

    /** Destroyed, the screen leaves the app-wide observable that other tests share. */
    @After
    public void tearDown() {
        PigRoutes.reviewMode = false;
        PigScreens.settle();
        controller.pause().stop().destroy();
    }

    private static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsScreenRowsOpenTheirPagesAndLogoutGoesToLogin() {
        SettingPigActivity screen = (SettingPigActivity) (controller = Robolectric.buildActivity(SettingPigActivity.class).setup()).get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        row(list, 0).performClick();
        assertEquals(PersonalCenterActivity.class.getName(), next(screen).getComponent().getClassName());
        row(list, 6).performClick();
        assertEquals(FeedbackActivity.class.getName(), next(screen).getComponent().getClassName());
        row(list, 8).performClick();
        assertEquals(AppConstants.COMMON_PROBLEM_URL, next(screen).getStringExtra("url"));
        row(list, 2).performClick();
        confirm();
        assertEquals(screen.getString(R.string.clear_success), ShadowToast.getTextOfLatestToast());
        row(list, 14).performClick();
        PigScreens.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小猪", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        RuntimeEnvironment.getApplication().getSharedPreferences("pig_account", 0).edit().putString("nickname", "大猪").commit();
        AppEvent renamed = new AppEvent();
        renamed.setType(20);
        AppObservable.getInstance().post(renamed);
        assertEquals("大猪", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        PigScreens.tap(screen.findViewById(R.id.btn_login_exit));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(null, next(screen));
        PigScreens.tap(screen.findViewById(R.id.tv_left));
        assertTrue(screen.isFinishing());
        PigScreens.tap(screen.findViewById(R.id.btn_login_exit));
        confirm();
        assertEquals(LoginPigActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reviewModeFromTheServerStartsWithTheGameAndSettingsTabWhichBindsAccountOpensPagesClearsTheCacheAndLogsOut() throws Exception {
        PigRoutes.reviewMode = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        PigScreens.await(() -> PreferenceHelper.getBoolean("polling_verify_code_onff", false));
        MainPigActivity main = (MainPigActivity) (controller = Robolectric.buildActivity(MainPigActivity.class, next(welcome)).setup()).get();
        android.widget.LinearLayout tabs = main.findViewById(R.id.ll_main);
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingFragment) {
                tab = f.getView();
            }
        }
        RecyclerView list = tab.findViewById(R.id.recyclerview);
        row(list, 4).performClick();
        Intent bind = next(main);
        assertEquals(PersonalCenterActivity.class.getName(), bind.getComponent().getClassName());
        row(list, 10).performClick();
        assertEquals(AppConstants.ABOUT_URL, next(main).getStringExtra("url"));
        row(list, 12).performClick();
        assertEquals(AppConstants.SERVER_URL, next(main).getStringExtra("url"));
        java.io.File cached = new java.io.File(main.getCacheDir(), "page.js");
        assertTrue(cached.createNewFile());
        row(list, 2).performClick();
        confirm();
        assertEquals(main.getString(R.string.clear_success), ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        PigScreens.tap(tab.findViewById(R.id.btn_login_exit));
        confirm();
        assertEquals(LoginPigActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
