package com.peltebex.luckycat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gx.easttv.core_framework.common.net.NetRequest;
import com.melrivik.core.config.AppSettings;
import com.melrivik.core.config.app.AppConfig2;
import com.peltebex.luckycat.business.main.ads.TopActivityTracker;
import com.peltebex.luckycat.business.main.ui.HomeFragment;
import com.peltebex.luckycat.business.main.ui.MainActivity;
import com.peltebex.luckycat.business.main.ui.TaskFragment;
import com.peltebex.luckycat.business.mine.ui.MineFragment;
import com.peltebex.luckycat.business.mine.ui.SettingActivity;
import com.peltebex.luckycat.common.base.LocationHelper;
import com.peltebex.luckycat.common.receiver.NetWorkStateReceiver;
import com.peltebex.luckycat.common.task.TaskManager;
import com.peltebex.luckycat.common.util.LuckyCatPrefs;
import com.peltebex.luckycat.global.SdkHelper;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pieces the start joins: the connectivity receiver, the position fetch, the tab requests of the
 * top-activity tracker and the app id. Names run in order: the start registers the receiver once per JVM.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartPiecesTest {
    @BeforeClass
    public static void standIn() {
        StandIn.server.port();
    }

    private static void network(NetworkInfo info) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityAndThePositionCacheFollowTheStart() {
        StartMainScreenTest.startMain();
        final Context app = RuntimeEnvironment.getApplication();
        // the position fetch stores the server's cache time (s)
        assertTrue(StandIn.await(() -> TaskManager.getPositionCacheMillis(app) == 3600 * 1000L));

        // the start registers the app's connectivity receiver, which turns the net switch
        boolean registered = false;
        for (android.content.BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION))) {
            registered |= r instanceof NetWorkStateReceiver;
        }
        assertTrue(registered);
        network(null);
        assertFalse(NetRequest.getInstance().isEnabled());
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED));
        assertTrue(NetRequest.getInstance().isEnabled());
    }

    @Test
    public void tabRequestsCloseTheTopScreenAndTheAppIdIsSetOnce() {
        MainActivity main = StartMainScreenTest.startMain();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TopActivityTracker.getInstance().showMine();
        assertTrue(settings.isFinishing());
        assertTrue(StandIn.await(() -> StartMainScreenTest.shown(main, MineFragment.class)));
        TopActivityTracker.getInstance().showTaskCenter();
        assertTrue(StandIn.await(() -> StartMainScreenTest.shown(main, TaskFragment.class)));
        TopActivityTracker.getInstance().showHome();
        assertTrue(StandIn.await(() -> StartMainScreenTest.shown(main, HomeFragment.class)));

        final List<String> answers = new ArrayList<>();
        SdkHelper.InitCallback callback = new SdkHelper.InitCallback() {
            @Override
            public void onComplete() {
                answers.add("complete");
            }

            @Override
            public void onCompleteWithIds(String oldQid, String newQid) {
                answers.add(newQid);
            }
        };
        SdkHelper.requestAppId("", callback);
        assertEquals("complete", answers.get(0));
        // unset (the channel): the given qid is taken, dated, and the callback has the qid it had
        AppConfig2.getInstance().updateAppQid(AppSettings.channel, false);
        SdkHelper.requestAppId("qid-1", callback);
        assertEquals(AppSettings.channel, answers.get(1));
        String qid = AppConfig2.getInstance().getAppQid();
        assertTrue(qid, qid.matches("qid-1\\d{6}"));
        SdkHelper.requestAppId("qid-2", callback);
        assertEquals("complete", answers.get(2));
        assertEquals(qid, AppConfig2.getInstance().getAppQid());
    }

    @Test
    public void thePlaceIsLookedUpAgainOnceThePositionCacheTimeHasPassed() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // the last look-up was three hours ago, past the two hours of the default cache time
        LuckyCatPrefs.saveString(app, "com_peltebex_luckycat_time_last_gps", (System.currentTimeMillis() - 3 * 60 * 60 * 1000L) + "");
        // the look-up helper is one per JVM: the earlier starts' requests go
        com.peltebex.luckycat.common.util.LocationHelper.getInstance().stopLocation();
        LocationHelper.requestLocationIfStale(app);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }
}
