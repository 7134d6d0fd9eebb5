package com.cyralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.cell.CellInfoCollector;
import com.cyralin.wifi.WifiInfoProvider;
import com.sh.sdk.shareinstall.R;
import com.sh.sdk.shareinstall.manager.NotificationHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import stubs.server.StandInServer;

/** The Wi-Fi provider's own connectivity receiver, a CDMA cell without a position, and ShareInstall's notifications. */
@RunWith(RobolectricTestRunner.class)
public class DevicePiecesTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the singletons keep the context of the first caller: start each test afresh
        for (Field field : new Field[]{WifiInfoProvider.class.getDeclaredField("instance"),
                NotificationHelper.class.getDeclaredField("instance"), CellInfoCollector.class.getDeclaredField("instance"),
                CellInfoCollector.class.getDeclaredField("telephonyManager"), CellInfoCollector.class.getDeclaredField("cellInfo")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void theReceiverRefreshesTheWifiInfoOnlyWhileRegisteredAndOnline() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        connectTo(wifi, "00:00:00:00:00:01");
        WifiInfoProvider provider = WifiInfoProvider.getInstance(app);
        provider.register();
        assertEquals("unknown id", provider.getSsid());

        connectTo(wifi, "00:00:00:00:00:02");
        assertEquals("00:00:00:00:00:02", provider.getBssid());

        // offline: the last values stay
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        connectTo(wifi, "00:00:00:00:00:03");
        assertEquals("00:00:00:00:00:02", provider.getBssid());

        // after unregister the receiver hears nothing
        provider.unregister();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        connectTo(wifi, "00:00:00:00:00:04");
        assertEquals("00:00:00:00:00:02", provider.getBssid());
    }

    @Test
    public void aCdmaCellWithoutAPositionGivesNoCoordinates() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        CdmaCellLocation cdma = new CdmaCellLocation(); // latitude and longitude unknown
        cdma.setCellLocationData(7, Integer.MAX_VALUE, Integer.MAX_VALUE, 14, 9);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCellLocation(cdma);

        JSONObject cell = CellInfoCollector.getInstance(app).getCellInfo().getJSONObject("cdmaCell");
        assertEquals(7, cell.getInt("stationId"));
        assertEquals("0.0", cell.getString("lat"));
        assertEquals("0.0", cell.getString("lng"));
    }

    /** Joins another access point: the connection changes, and Android says so. */
    private void connectTo(WifiManager wifi, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifi).setConnectionInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushNotificationTakesTheBrandsIconAndOpensItsTarget() {
        ShadowBuild.setBrand("Xiaomi");
        NotificationHelper helper = NotificationHelper.getInstance(app);

        helper.showNotification("Title", "Body", "2", "https://example.com/p", "com.example", "com.example.Main");
        helper.showNotification("Other", "Body", "1", "https://example.com/q", "com.example", "com.example.Main");

        Notification first = shadowOf(notifications).getNotification(1);
        assertEquals("Title", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.xiaomi, first.getSmallIcon().getResId());
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals("com.example.Main", open.getComponent().getClassName());
        assertEquals("https://example.com/p", open.getDataString());
        // open mode 1 is a plain link
        assertNull(shadowOf(shadowOf(notifications).getNotification(2).contentIntent).getSavedIntent().getComponent());

        helper.cancelNotification(1);
        assertNull(shadowOf(notifications).getNotification(1));
    }

    @Test
    public void aPictureNotificationShowsThePictureOrGoesWithoutIt() throws Exception {
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        StandInServer server = StandInServer.start(0);
        server.route("/pic.png", request -> new StandInServer.Response(200, "image/png", png.toByteArray()));
        String base = "http://127.0.0.1:" + server.port();
        NotificationHelper helper = NotificationHelper.getInstance(app);
        try {
            helper.showNotificationWithIcon("Title", "Sub", base + "/pic.png", "1", "https://example.com/p", null, null, "0", "g", "t", "1");
            View shown = awaitContent(1);
            assertEquals("Title", ((TextView) shown.findViewById(R.id.text_title)).getText().toString());
            assertEquals("Sub", ((TextView) shown.findViewById(R.id.text_subtitle)).getText().toString());
            assertNotNull(((BitmapDrawable) ((ImageView) shown.findViewById(R.id.image)).getDrawable()).getBitmap());

            // no picture at the link: the notification still comes, and a click says which one it was
            helper.showNotificationWithIcon("Title", "Sub", base + "/none.png", "1", "https://example.com/p", null, null, "0", "g", "t", "1");
            View plain = awaitContent(2);
            assertNull(((ImageView) plain.findViewById(R.id.image)).getDrawable());
            plain.findViewById(R.id.root_view).performClick();
            Intent click = shadowOf(app).getBroadcastIntents().get(0);
            assertEquals("shareinstall_notification", click.getAction());
            assertEquals(2, click.getIntExtra("extra_notify_id", 0));
        } finally {
            server.stop();
        }
    }

    private View awaitContent(int id) throws Exception {
        for (int i = 0; i < 500 && shadowOf(notifications).getNotification(id) == null; i++) {
            Thread.sleep(10);
        }
        return shadowOf(notifications).getNotification(id).contentView.apply(app, null);
    }
}
