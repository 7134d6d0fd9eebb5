package com.cyralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.cyralin.cell.CellInfoCollector;
import com.cyralin.sim.SimInfo;
import com.cyralin.wifi.WifiInfoProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;

/** The three device-info jobs, with the values set through Robolectric's shadows of the Android services. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private Application app;
    private TelephonyManager telephony;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // the singletons keep the context of the first caller: start each test afresh
        reset(WifiInfoProvider.class, "instance");
        reset(SimInfo.class, "instance");
        reset(CellInfoCollector.class, "instance", "telephonyManager", "cellInfo");
    }

    private static void reset(Class<?> type, String... fields) throws Exception {
        for (String name : fields) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void wifiInfoIsReadFromTheConnectedNetwork() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setInetAddress(java.net.InetAddress.getByName("192.168.1.1"));
        shadowOf(wifi).setConnectionInfo(info);

        WifiInfoProvider provider = WifiInfoProvider.getInstance(app);
        provider.register();

        assertEquals("00:11:22:33:44:55", provider.getBssid());
        assertEquals("192.168.1.1", provider.getIpAddress());
        provider.unregister();
    }

    @Test
    public void simInfoNeedsThePermissionAndMapsTheOperator() {
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator("46001");
        SimInfo sim = SimInfo.getInstance(app);
        // without the location permission nothing is read
        assertEquals(SimInfo.NO_SIM, sim.getSimStatus());
        assertEquals(SimInfo.NO_OPERATOR, sim.getOperatorType());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(SimInfo.HAS_SIM, sim.getSimStatus());
        assertEquals(SimInfo.CHINA_UNICOM, sim.getOperatorType());
        shadowOf(telephony).setSimOperator("46003");
        sim.refresh();
        assertEquals(SimInfo.CHINA_TELECOM, sim.getOperatorType());
        shadowOf(telephony).setSimOperator("31026");
        sim.refresh();
        assertEquals(SimInfo.OTHER_OPERATOR, sim.getOperatorType());
    }

    @Test
    public void cellInfoIsWrittenAsJson() throws Exception {
        CellInfoCollector collector = CellInfoCollector.getInstance(app);
        assertNull("no permission, no cell", collector.getCellInfo());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        GsmCellLocation gsm = new GsmCellLocation();
        gsm.setLacAndCid(4660, 17185);
        shadowOf(telephony).setCellLocation(gsm);
        shadowOf(telephony).setNetworkOperator("46000");

        JSONObject json = collector.getCellInfo();
        assertEquals("gsm", json.getString("type"));
        JSONObject cell = json.getJSONObject("gsmCell");
        assertEquals("460", cell.getString("mcc"));
        assertEquals("00", cell.getString("mnc"));
        assertEquals(4660, cell.getInt("lac"));
        assertEquals(17185, cell.getInt("cid"));
        assertEquals(0, json.getJSONObject("cdmaCell").length());
    }

    @Test
    public void cdmaCellConvertsQuarterArcSecondsAndCachesWithinMaxAge() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        CdmaCellLocation cdma = new CdmaCellLocation();
        cdma.setCellLocationData(-1, 1296000, -2592000, 14, 9);
        shadowOf(telephony).setCellLocation(cdma);
        shadowOf(telephony).setNetworkOperator("4600");

        CellInfoCollector collector = CellInfoCollector.getInstance(app);
        JSONObject cell = collector.getCellInfo().getJSONObject("cdmaCell");
        assertEquals(0, cell.getInt("stationId"));
        assertEquals(9, cell.getInt("networkId"));
        assertEquals(14, cell.getInt("systemId"));
        assertEquals("90.0", cell.getString("lat"));
        assertEquals("-180.0", cell.getString("lng"));
        assertEquals("operator too short: empty codes", "", cell.getString("mcc"));

        // a new location is not read while the cached cell is younger than maxAge
        shadowOf(telephony).setCellLocation(new GsmCellLocation());
        assertEquals("cdma", collector.getCellInfoMaxAge(60_000).getString("type"));
        assertEquals("gsm", collector.getCellInfoMaxAge(0).getString("type"));
    }
}
