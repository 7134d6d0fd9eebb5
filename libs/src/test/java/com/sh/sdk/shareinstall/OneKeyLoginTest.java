package com.sh.sdk.shareinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.com.chinatelecom.account.sdk.AuthViewConfig;

import com.cyralin.sim.SimInfo;
import com.sh.sdk.shareinstall.config.SdkConfig;
import com.sh.sdk.shareinstall.listener.AvoidPwdLoginInitListener;
import com.sh.sdk.shareinstall.listener.AvoidPwdLoginListener;
import com.sh.sdk.shareinstall.listener.PreGetNumberListener;
import com.sh.sdk.shareinstall.manager.AvoidPwdLoginManager;
import com.sh.sdk.shareinstall.model.CmccAuthThemeConfigModel;
import com.sh.sdk.shareinstall.model.UnicomAuthThemeConfigModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.SignInRoutes;
import stubs.server.StandInServer;

/**
 * ShareInstall's one-key login and dots as an app calls them, against the stand-in ShareInstall
 * server and carrier gateways; the SIM is set through Robolectric's TelephonyManager shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    private StandInServer server;
    private Application app;
    private TelephonyManager telephony;
    private final List<String> results = new ArrayList<>();

    private final AvoidPwdLoginInitListener initListener = new AvoidPwdLoginInitListener() {
        @Override
        public void onInitSuccess() {
            results.add("init");
        }

        @Override
        public void onInitError(String msg) {
            results.add("init error " + msg);
        }
    };
    private final PreGetNumberListener preGetListener = new PreGetNumberListener() {
        @Override
        public void onPreGetNumberSuccess(String msg) {
            results.add("number " + msg);
        }

        @Override
        public void onPreGetNumberError(String msg) {
            results.add("no number " + msg);
        }
    };
    private final AvoidPwdLoginListener loginListener = new AvoidPwdLoginListener() {
        @Override
        public void onGetLoginTokenSuccess(String operatorType, String token, String secureMobile) {
            results.add(operatorType + " " + SignInRoutes.carrierNumber(token) + " " + secureMobile);
        }

        @Override
        public void onGetLoginTokenFaild(String operatorType, String code, String msg) {
            results.add(operatorType + " failed " + code);
        }

        @Override
        public void onOtherWayLogin() {
            results.add("other way");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("standin.server", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // the SDK's state lives in singletons and statics: start each test afresh
        set(ShareInstall.getInstance(), "avoidPwdLoginManager", null);
        set(null, SimInfo.class.getDeclaredField("instance"), null);
        SdkConfig.paramsLoaded = false;
        AvoidPwdLoginManager.loginInProgress = false;
        ShareInstall.getInstance().init(app);
        await(() -> SdkConfig.paramsLoaded ? "loaded" : null);
    }

    @After
    public void tearDown() {
        ShareInstall.getInstance().cancelPreAvoidPwdLogin();
        server.stop();
    }

    @Test
    public void oneKeyLoginGivesATokenForTheSimsNumber() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setLine1Number("13800138000");
        ShareInstall si = ShareInstall.getInstance();

        si.initAvoidPwd(new CmccAuthThemeConfigModel(), new AuthViewConfig.Builder().build(), new UnicomAuthThemeConfigModel(), initListener);
        si.preAvoidPwdLogin(preGetListener);
        assertEquals(Arrays.asList("init", "number 138****8000"), awaitResults(2));
        assertTrue(si.isPreGetNumberSuccess());
        si.getAvoidPwdLoginStatus((init, preOk, operator) -> results.add(init + " " + preOk + " " + operator));
        si.doAvoidPwdLogin(Robolectric.buildActivity(Activity.class).setup().get(), loginListener);

        // the app's server checks the token once: it stands for the SIM's number
        assertEquals(Arrays.asList("true true 2", "2 13800138000 138****8000"), awaitResults(2));
        await(() -> server.log().contains("shareinstall event 10006 op=2 result=0 code=") ? "reported" : null);
    }

    @Test
    public void thePreFetchedNumberIsRefreshedOnTheTimerUntilStopped() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setLine1Number("13800138000");
        long every = AvoidPwdLoginManager.cmccTimeout;
        AvoidPwdLoginManager.cmccTimeout = 100;
        ShareInstall si = ShareInstall.getInstance();
        try {
            si.initAvoidPwd(new CmccAuthThemeConfigModel(), new AuthViewConfig.Builder().build(), new UnicomAuthThemeConfigModel(), initListener);
            si.preAvoidPwdLogin(preGetListener);
            assertEquals(Arrays.asList("init", "number 138****8000"), awaitResults(2));
            await(() -> fetches() >= 3 ? "refreshed" : null);

            si.cancelPreAvoidPwdLogin();
            Thread.sleep(300);
            long stopped = fetches();
            Thread.sleep(300);
            assertEquals(stopped, fetches());
            assertTrue("the timed fetches are not the caller's", results.isEmpty());
        } finally {
            AvoidPwdLoginManager.cmccTimeout = every;
        }
    }

    @Test
    public void aTelecomRefreshTakesTheGatewaysValidityAsTheNextInterval() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(telephony).setSimOperator("46003");
        shadowOf(telephony).setLine1Number("18900001111");
        long every = AvoidPwdLoginManager.telecomTimeout;
        AvoidPwdLoginManager.telecomTimeout = 100;
        ShareInstall si = ShareInstall.getInstance();
        try {
            si.initAvoidPwd(new CmccAuthThemeConfigModel(), new AuthViewConfig.Builder().build(), new UnicomAuthThemeConfigModel(), initListener);
            si.preAvoidPwdLogin(preGetListener);
            assertEquals(Arrays.asList("init", "number 189****1111"), awaitResults(2));
            await(() -> fetches("1") >= 3 ? "refreshed" : null);

            // the gateway says a number holds 120 s: the refresh started anew waits that long
            si.cancelPreAvoidPwdLogin();
            si.preAvoidPwdLogin(preGetListener);
            await(() -> results.contains("number 189****1111") ? "again" : null);
            Thread.sleep(100);
            long fetched = fetches("1");
            Thread.sleep(400);
            assertEquals(fetched, fetches("1"));
        } finally {
            AvoidPwdLoginManager.telecomTimeout = every;
        }
    }

    private long fetches() {
        return fetches("2");
    }

    private long fetches(String operator) {
        return server.log().stream().filter(line -> line.startsWith("carrier " + operator + " pre-fetched")).count();
    }

    @Test
    public void withoutPhoneStatePermissionTheSimInfoNamesTheOperator() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(telephony).setSimOperator("46003");
        shadowOf(telephony).setLine1Number("18900001111");
        ShareInstall si = ShareInstall.getInstance();

        si.initAvoidPwd(new CmccAuthThemeConfigModel(), new AuthViewConfig.Builder().build(), new UnicomAuthThemeConfigModel(), initListener);
        si.preAvoidPwdLogin(preGetListener);

        assertEquals(Arrays.asList("init", "number 189****1111"), awaitResults(2));
        si.getAvoidPwdLoginStatus((init, preOk, operator) -> results.add(init + " " + preOk + " " + operator));
        assertEquals(Arrays.asList("true true 1"), results);
    }

    @Test
    public void aFailedPreFetchLeavesNoLogin() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShareInstall si = ShareInstall.getInstance();
        si.initAvoidPwd(new CmccAuthThemeConfigModel(), new AuthViewConfig.Builder().build(), new UnicomAuthThemeConfigModel(), initListener);
        assertEquals(Arrays.asList("init"), awaitResults(1));

        // no SIM: no operator to ask, and the failure is reported
        si.preAvoidPwdLogin(preGetListener);
        assertEquals(Arrays.asList("no number 未知运营商类型"), awaitResults(1));
        await(() -> server.log().contains("shareinstall event 10002 op= result=1 code=") ? "reported" : null);

        // a Unicom SIM whose number the network does not give
        shadowOf(telephony).setSimOperator("46001");
        si.preAvoidPwdLogin(preGetListener);
        assertEquals(Arrays.asList("no number no number on this network"), awaitResults(1));
        assertFalse(si.isPreGetNumberSuccess());
        si.doAvoidPwdLogin(Robolectric.buildActivity(Activity.class).setup().get(), loginListener);
        assertEquals(Arrays.asList("3 failed 103119"), awaitResults(1));
    }

    @Test
    public void oneKeyLoginIsRefusedUntilTheCarrierParamsAreLoaded() throws Exception {
        SdkConfig.paramsLoaded = false;
        ShareInstall si = ShareInstall.getInstance();

        si.initAvoidPwd(new CmccAuthThemeConfigModel(), new AuthViewConfig.Builder().build(), new UnicomAuthThemeConfigModel(), initListener);
        si.doAvoidPwdLogin(Robolectric.buildActivity(Activity.class).setup().get(), loginListener);

        assertEquals(Arrays.asList("init error 未获取到appid等参数，请稍候再试", "-1 failed 1002"), results);
    }

    @Test
    public void dotActivityReachesTheServer() throws Exception {
        ShareInstall.getInstance().dotActivity("null", "null", "null", "cat_10034", "show", "null", "1");

        await(() -> server.log().contains("shareinstall dot cat_10034 show null 1") ? "reported" : null);
    }

    private List<String> awaitResults(int count) throws Exception {
        await(() -> results.size() >= count ? "done" : null);
        List<String> got = new ArrayList<>(results);
        results.clear();
        return got;
    }

    /** Runs the main looper until the work on the SDK's worker threads has given a result. */
    private static <T> T await(Callable<T> result) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no result");
    }

    private static void set(Object target, String name, Object value) throws Exception {
        set(target, target.getClass().getDeclaredField(name), value);
    }

    private static void set(Object target, Field field, Object value) throws Exception {
        field.setAccessible(true);
        field.set(target, value);
    }
}
