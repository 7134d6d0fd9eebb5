package com.peltebex.luckycat;

import android.Manifest;
import android.graphics.Color;
import android.webkit.WebView;
import android.view.KeyEvent;
import android.view.View;

import com.peltebex.luckycat.business.main.ui.HomeFragment;
import com.peltebex.luckycat.business.main.ui.MainActivity;
import com.peltebex.luckycat.business.main.ui.TaskFragment;
import com.peltebex.luckycat.business.mine.ui.MineFragment;
import com.peltebex.luckycat.global.AppConstants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start through the manifest's Application to MainActivity's main screen, its tabs and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's sandbox (with StartApp): the app keeps process-wide state other tests change
public class StartMainScreenTest {
    @BeforeClass
    public static void standIn() {
        StandIn.server.port();
    }

    /** Starts the launcher activity, with the permissions it asks for granted, until the main screen settles. */
    static MainActivity startMain() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue("main screen settles", StandIn.await(() -> activity.findViewById(R.id.wfl).getVisibility() == View.GONE
                && shown(activity, HomeFragment.class)));
        return activity;
    }

    static boolean shown(MainActivity activity, Class<?> fragment) {
        android.support.v4.app.Fragment f = activity.getSupportFragmentManager().findFragmentByTag(fragment.getName());
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void startReachesTheMainScreenAndRequestsTheHomePage() {
        final MainActivity activity = startMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mtb).getVisibility());
        assertTrue(StandIn.await(() -> StandIn.logged("device login") > 0));
        assertTrue(StandIn.logged("/lc/config/time") > 0);
        final android.webkit.WebView page = StandIn.webView(activity.findViewById(R.id.jadwv));
        assertTrue(StandIn.await(() -> AppConstants.HOME_PAGE_URL.equals(Shadows.shadowOf(page).getLastLoadedUrl())));
    }

    @Test
    public void eachTabShowsItsFragmentAndBackReturnsHomeThenExitsOnASecondPress() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.ll_main_tab_task).performClick();
        assertTrue(shown(activity, TaskFragment.class));
        assertFalse(shown(activity, HomeFragment.class));
        activity.findViewById(R.id.ll_main_tab_mine).performClick();
        assertTrue(shown(activity, MineFragment.class));
        assertFalse(shown(activity, TaskFragment.class));
        activity.findViewById(R.id.ll_main_tab_home).performClick();
        assertTrue(shown(activity, HomeFragment.class));
        assertFalse(shown(activity, MineFragment.class));
        activity.findViewById(R.id.ll_main_tab_mine).performClick();

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(shown(activity, HomeFragment.class));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabPagesSetTheStatusBarAndGoBackAndTheTaskPageReloadsWhenTheAppComesBack() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(StandIn.await(() -> shown(activity, HomeFragment.class)));
        WebView home = StandIn.webView(activity.findViewById(R.id.jadwv));
        assertEquals(1, WebPageTest.status(WebPageTest.bridge(home), "updateStatueBarColor", "{\"statue_bar_color\":\"#ff0000\"}"));
        assertTrue(StandIn.await(() -> activity.getWindow().getStatusBarColor() == Color.RED));
        Shadows.shadowOf(home).setCanGoBack(true);
        WebPageTest.status(WebPageTest.bridge(home), "goBack", null);
        assertTrue(StandIn.await(() -> Shadows.shadowOf(home).getGoBackInvocations() == 1));

        activity.findViewById(R.id.ll_main_tab_task).performClick();
        WebView task = StandIn.webView(activity.getSupportFragmentManager().findFragmentByTag(TaskFragment.class.getName()).getView());
        assertEquals(1, WebPageTest.status(WebPageTest.bridge(task), "updateStatueBarColor", "{\"statue_bar_color\":\"#0000ff\"}"));
        assertTrue(StandIn.await(() -> activity.getWindow().getStatusBarColor() == Color.BLUE));
        Shadows.shadowOf(task).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, Shadows.shadowOf(task).getGoBackInvocations());
        assertTrue(shown(activity, TaskFragment.class));
        WebPageTest.status(WebPageTest.bridge(task), "goBack", null);
        assertTrue(StandIn.await(() -> Shadows.shadowOf(task).getGoBackInvocations() == 2));

        controller.pause().stop().restart().start().resume();
        assertEquals("javascript:reloadData()", Shadows.shadowOf(task).getLastLoadedUrl());

        // recreated by the system, the main screen takes its saved tabs back and shows home
        MainActivity again = controller.recreate().get();
        assertTrue(StandIn.await(() -> shown(again, HomeFragment.class)));
        assertFalse(shown(again, TaskFragment.class));
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TaskFragment).count());
    }
}
