package com.peltebex.luckycat.global;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.gx.easttv.core_framework.common.net.NetRequest;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.melrivik.core.common.manager.SdkInitManager;
import com.melrivik.core.config.app.ActivityCallbackDispatcher;
import com.melrivik.core.config.app.AppConfig2;
import com.melrivik.core.config.app.PermissionManager;
import com.melrivik.core.lifecycle.foreground.AppInitializer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ready gate the app waits on: SdkHelper.initSdk + attachActivity ask the permissions, fetch
 * the server time and signal InitManager's listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkReadyGateTest {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

    private HttpServer server;
    private final List<String> queries = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private Application app;
    private volatile boolean failing;

    @Before
    public void setUp() throws Exception {
        // the SDK's singletons outlive a test in Robolectric's class loader
        for (Class<?> c : new Class<?>[]{PermissionManager.class, SdkInitManager.class, InitManager.class,
                AppConfig2.class, ActivityCallbackDispatcher.class, NetRequest.class, OkHttpConfig.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/serverts/getserverts", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            if (failing) {
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
                return;
            }
            byte[] body = ("{\"code\":0,\"data\":" + System.currentTimeMillis() + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        SdkHelper.initSdk(app, "", "", false);
        // the setting that points the server time at this machine
        PermissionManager.getInstance().setServerTimeUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/serverts/getserverts");
        InitManager.getInstance().addListener(new InitManager.InitListener() {
            @Override
            public void onReady() {
                events.add("ready");
            }

            @Override
            public void onMessage(String message) {
                events.add("message " + message);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private FragmentActivity attach(List<String> calls) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdkHelper.attachActivity(activity, new AppInitializer() {
            @Override
            public void initialize(Application application) {
                calls.add("initialize");
            }

            @Override
            public void onDenied(String... permissions) {
                calls.add("denied " + Arrays.toString(permissions));
            }
        });
        return activity;
    }

    private void awaitEvent() throws InterruptedException {
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            // the app waits 3 s between server-time tries
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void grantedPermissionsFetchServerTimeAndSignalReady() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        List<String> calls = new ArrayList<>();
        assertFalse(SdkHelper.isSdkReady());
        attach(calls);
        awaitEvent();

        assertEquals(Arrays.asList("ready"), events);
        assertTrue(SdkHelper.isSdkReady());
        assertEquals(Arrays.asList("initialize"), calls);
        assertEquals(1, queries.size());
        assertTrue(queries.get(0), queries.get(0).contains("apptypeid=luckycat"));
        // requests are signed only once the SDK is ready
        assertNotNull(PermissionManager.getInstance().getToken());
    }

    @Test
    public void serverDownSendsTheErrorToOnMessage() throws Exception {
        failing = true;
        shadowOf(app).grantPermissions(PERMISSIONS);
        attach(new ArrayList<>());
        awaitEvent();

        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("message "));
        assertFalse(SdkHelper.isSdkReady());
        assertEquals(null, PermissionManager.getInstance().getToken());
        assertEquals("one try and the app's 3 retries", 4, queries.size());
    }

    @Test
    public void deniedPermissionsStillInitAndAreReported() throws Exception {
        List<String> calls = new ArrayList<>();
        FragmentActivity activity = attach(calls);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        assertTrue(events.isEmpty());

        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[]{-1, -1});
        awaitEvent();

        // no permission blocks the SDK: it goes on to ready, and the app hears the denial
        assertEquals(Arrays.asList("ready"), events);
        assertTrue(calls.toString(), calls.contains("denied " + Arrays.toString(PERMISSIONS)));
        // back from the settings with nothing granted, detach says so
        assertFalse(SdkHelper.detachActivity(activity));
    }
}
