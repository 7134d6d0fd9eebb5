package com.pelraria.busniess.welcome;

import static com.pelraria.busniess.login.ThirdApps.await;
import static com.pelraria.busniess.login.ThirdApps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.pelraria.StandIn;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.login.ThirdApps;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.pig.activity.MainPigActivity;
import com.pelraria.walkmonkey.R;
import com.sh.sdk.shareinstall.ShareInstall;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private Application app;

    @BeforeClass
    public static void server() {
        assertTrue(StandIn.SERVER.port() > 0);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private WelcomeActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void withNoAccountTheStartEndsOnTheLoginScreen() throws Exception {
        shadowOf(app).grantPermissions(PHONE);
        shadowOf(app).grantPermissions(LOCATION);
        int mark = StandIn.SERVER.log().size();
        WelcomeActivity welcome = launch();
        Intent login = nextStarted();
        assertEquals(LoginPigActivity.class.getName(), screen(login));
        assertEquals(0, login.getIntExtra("coins", -1));
        assertTrue(welcome.isFinishing());

        // the coin offer loaded meanwhile is kept, and the next start opens the "coins" look
        StandIn.await(mark, "GET /pig/login/coins");
        assertEquals(100, app.getSharedPreferences("pig", 0).getInt("LoginCoinsConfig", 0));
        launch();
        assertEquals(100, nextStarted().getIntExtra("coins", -1));
    }

    @Test
    public void withALoggedInAccountTheStartReachesH5LauncherStart() {
        app.getSharedPreferences("pig_account", 0).edit().putInt("user_id", 7).commit();
        shadowOf(app).grantPermissions(PHONE);
        shadowOf(app).grantPermissions(LOCATION);
        WelcomeActivity welcome = launch();
        assertEquals(MainPigActivity.class.getName(), screen(nextStarted()));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aStartWhileTheMainScreenIsOpenOnlyCloses() {
        ActivityController<MainPigActivity> main = Robolectric.buildActivity(MainPigActivity.class).create();
        shadowOf(app).grantPermissions(PHONE);
        WelcomeActivity welcome = launch();
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getLastRequestedPermission());
        assertNull(nextStarted());
        main.destroy(); // leaves the app-wide observable that other tests share
    }

    @Test
    public void locationIsAskedForAtMostOnceADay() {
        shadowOf(app).grantPermissions(PHONE);
        WelcomeActivity first = launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
        assertEquals(1002, asked.requestCode);
        first.onRequestPermissionsResult(1002, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(LoginPigActivity.class.getName(), screen(nextStarted()));

        WelcomeActivity sameDay = launch();
        assertNull(shadowOf(sameDay).getLastRequestedPermission());
        assertEquals(LoginPigActivity.class.getName(), screen(nextStarted()));

        app.getSharedPreferences("pig", 0).edit()
                .putLong("requestLocationPermission", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        assertEquals(1002, shadowOf(launch()).getLastRequestedPermission().requestCode);
    }

    @Test
    public void thePhonePermissionAnswerDecidesTheWayOn() {
        WelcomeActivity denied = launch();
        assertEquals(1000, shadowOf(denied).getLastRequestedPermission().requestCode);
        denied.onRequestPermissionsResult(1000, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.permission_denied), shadowOf(dialog).getMessage().toString());
        for (Intent next; (next = nextStarted()) != null; ) {
            assertNull(next.getComponent());
        }

        // granted: the device id is collected and location is asked for next
        WelcomeActivity granted = launch();
        shadowOf(app).grantPermissions(PHONE);
        granted.onRequestPermissionsResult(1000, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(app.getSharedPreferences("pig", 0).getString("device_id", null));
        assertEquals(1002, shadowOf(granted).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aFreshStartGrantedPhoneAndLocationOffersOneKeyLoginWhenTheCarrierHasTheNumber() throws Exception {
        ThirdApps.sim("13700004444");
        int mark = StandIn.SERVER.log().size();
        WelcomeActivity welcome = launch();
        StandIn.await(mark, "/pig/config"); // the start's pre-fetch finds no operator without the permissions
        assertFalse(ShareInstall.getInstance().isPreGetNumberSuccess());

        shadowOf(app).grantPermissions(PHONE);
        welcome.onRequestPermissionsResult(1000, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(app).grantPermissions(LOCATION);
        welcome.onRequestPermissionsResult(1002, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        LoginPigActivity login = Robolectric.buildActivity(LoginPigActivity.class, nextStarted()).setup().get();
        View share = login.findViewById(R.id.tv_login_share);
        await(() -> share.getVisibility() == View.VISIBLE);
        tap(share);
        await(login::isFinishing);
        ShareInstall.getInstance().cancelPreAvoidPwdLogin();
        assertEquals("13700004444", AccountManager.getInstance(app).getLoginInfo(1).getOpenid());

        // a SIM the carrier has no number for: the button stays hidden
        ThirdApps.sim("");
        mark = StandIn.SERVER.log().size();
        LoginPigActivity.start(app);
        LoginPigActivity next = Robolectric.buildActivity(LoginPigActivity.class, nextStarted()).setup().get();
        StandIn.await(mark, "/carrier/preGetNumber");
        assertEquals(View.GONE, next.findViewById(R.id.tv_login_share).getVisibility());
    }
}
