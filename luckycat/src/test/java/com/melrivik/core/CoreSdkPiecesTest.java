package com.melrivik.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.gx.easttv.core_framework.common.net.NetRequest;
import com.gx.easttv.core_framework.crash.CrashHandler;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.melrivik.core.common.manager.SdkInitManager;
import com.melrivik.core.common.util.PrefKeys;
import com.melrivik.core.config.app.ActivityCallbackDispatcher;
import com.melrivik.core.config.app.AppConfig2;
import com.melrivik.core.config.app.ConfigStorage;
import com.melrivik.core.config.app.PermissionManager;
import com.melrivik.core.lifecycle.foreground.ActivityLifecycleListener;
import com.melrivik.core.lifecycle.foreground.AppInitializer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The SDK's start without a permission request, its config store and qid, init callbacks, permissions and the crash handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreSdkPiecesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @Before
    public void freshSingletons() throws Exception {
        // the SDK's singletons outlive a test in Robolectric's class loader
        for (Class<?> c : new Class<?>[]{PermissionManager.class, SdkInitManager.class, AppConfig2.class,
                ActivityCallbackDispatcher.class, NetRequest.class, OkHttpConfig.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void initAppStartsTheSdkAndFeedsActivityListeners() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/serverts", exchange -> {
            byte[] body = ("{\"code\":0,\"data\":" + System.currentTimeMillis() + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        PermissionManager manager = PermissionManager.getInstance();
        manager.setServerTimeUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/serverts");
        manager.addActivityListener(new ActivityLifecycleListener() {
            @Override
            public void onActivityResumed(Activity activity) { events.add("resumed"); }
            @Override
            public void onActivityStarted(boolean appForeground, Activity activity) { events.add("started"); }
            @Override
            public void onActivityStopped(boolean appForeground, Activity activity) { events.add("stopped"); }
        });
        AppConfig2.getInstance().setAppTypeId("luckycat");
        manager.initApp(app, AppConfig2.getInstance());
        for (int i = 0; i < 300 && !manager.isConfigReady(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        server.stop(0);

        assertTrue(manager.isConfigReady());
        assertTrue(PrefKeys.getString(app, "com_gx_dfttsdk_core_components_bridge_cache_sdk_config").contains("luckycat"));
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertEquals(Arrays.asList("started", "stopped"), events);
    }

    @Test
    public void loadConfigFillsOnlyEmptyFields() {
        AppConfig2 config = AppConfig2.getInstance();
        config.setAppId("id1").setSoftName("cat");
        ConfigStorage.saveConfig(app, config);
        config.setAppId(null).setSoftName("kept");
        ConfigStorage.loadConfig(app);
        assertEquals("id1", config.getAppId());
        assertEquals("kept", config.getSoftName());
        // a broken snapshot changes nothing
        PrefKeys.putString(app, "com_gx_dfttsdk_core_components_bridge_cache_sdk_config", "{broken");
        config.setAppId(null);
        ConfigStorage.loadConfig(app);
        assertNull(config.getAppId());
    }

    @Test
    public void initAppQidUsesTheSavedInstallDate() throws Exception {
        AppConfig2 config = AppConfig2.getInstance();
        config.setApplication(app);
        long installed = new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-05").getTime();
        PrefKeys.putString(app, "com_gx_dfttsdk_components_config_ainstall_time", String.valueOf(installed));
        config.initAppQid("");
        assertNull("no origin qid: nothing changes", config.getAppQid());
        config.initAppQid("chan");
        assertEquals("chan240305", config.getAppQid());
        assertEquals("chan", config.getOriginQid());
    }

    @Test
    public void initCallbacksWaitForInitOrAbort() {
        final List<String> calls = new ArrayList<>();
        SdkInitManager manager = SdkInitManager.getInstance();
        manager.registerCallback("a", callback(calls, "a"));
        manager.registerCallback("b", callback(calls, "b"));
        manager.unregisterCallback("b");
        assertTrue(calls.isEmpty());
        manager.abortInit();
        assertEquals(Arrays.asList("a release"), calls);
        manager.registerCallback("c", callback(calls, "c"));
        assertEquals(Arrays.asList("a release", "c init"), calls);
    }

    private static SdkInitManager.InitCallback callback(final List<String> calls, final String tag) {
        return new SdkInitManager.InitCallback() {
            @Override
            public void onInit() { calls.add(tag + " init"); }
            @Override
            public void onRelease() { calls.add(tag + " release"); }
        };
    }

    @Test
    public void ensurePermissionsReportsTheRequestedOnesAndOpensSettings() {
        PermissionManager manager = PermissionManager.getInstance();
        manager.setPermissionListener(new AppInitializer() {
            @Override
            public void initialize(Application application) { }
            @Override
            public void onRationaleShow(String... permissions) { events.add("rationale " + Arrays.toString(permissions)); }
            @Override
            public void onError(String error) { events.add("error"); }
        });
        manager.ensurePermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("nothing asked yet", Arrays.asList("error"), events);
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertFalse(manager.checkPermissions(activity));
        manager.ensurePermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        assertEquals("rationale [" + Manifest.permission.READ_PHONE_STATE + "]", events.get(1));

        manager.openAppSettings(app);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void crashHandlerWritesTheReportThenEndsTheProcess() throws Exception {
        final List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CrashHandler handler = CrashHandler.getInstance();
        handler.init(app);
        handler.setSaveToFile(true);
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        // nothing to report: the handler that was there before gets it
        handler.uncaughtException(Thread.currentThread(), null);
        assertEquals(1, handedOn.size());

        // the handler ends with System.exit: refused here, so the test JVM lives on
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) { }
            @Override
            public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom", new RuntimeException("the cause")));
            fail();
        } catch (SecurityException expected) {
            assertEquals("exit 1", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(1, handedOn.size());
        File[] logs = new File(app.getFilesDir(), "crash").listFiles();
        assertEquals(1, logs.length);
        String report = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("IllegalStateException: boom") && report.contains("the cause")
                && report.contains("MODEL="));
    }
}
