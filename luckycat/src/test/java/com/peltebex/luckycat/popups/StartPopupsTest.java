package com.peltebex.luckycat.popups;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.peltebex.luckycat.R;
import com.peltebex.luckycat.StandIn;
import com.peltebex.luckycat.business.main.ui.MainActivity;
import com.peltebex.luckycat.common.base.LocationHelper;
import com.peltebex.luckycat.common.dialog.CloudActivitesDialog;
import com.peltebex.luckycat.common.dialog.RedBagDefaultDialog;
import com.peltebex.luckycat.common.util.LuckyCatPrefs;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubs.server.LuckyCatPopupRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The pop-ups when the welcome overlay closes (update, red bag, cloud activity), stats dots and start-up chores. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app start's sandbox, where the stand-in runs (see StandIn)
public class StartPopupsTest {
    @BeforeClass
    public static void server() {
        System.setProperty("standin.server", "http://127.0.0.1:" + StandIn.server.port());
    }

    @After
    public void reset() {
        LuckyCatPopupRoutes.balance.clear();
        LuckyCatPopupRoutes.latestVersionCode = 1;
        LuckyCatPopupRoutes.force = "0";
    }

    static MainActivity start() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits until a dialog of the type is showing; the latest such. */
    static <T extends Dialog> T shown(final Class<T> type) {
        final Dialog[] found = new Dialog[1];
        assertTrue(type.getSimpleName() + " shown", StandIn.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                found[0] = type.isInstance(d) && d.isShowing() ? d : found[0];
            }
            return found[0] != null;
        }));
        return type.cast(found[0]);
    }

    /** The next started activity whose intent satisfies the test, skipping others. */
    static Intent started(final IntentTest test) {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] found = new Intent[1];
        StandIn.await(() -> {
            for (Intent i; (i = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
                if (test.matches(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    interface IntentTest {
        boolean matches(Intent intent);
    }

    static int count(Class<?> type) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += type.isInstance(d) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void updateLaterThenRedBagClaimedThenActivityOpensItsPage() {
        LuckyCatPopupRoutes.latestVersionCode = 2;
        start();
        AlertDialog update = shown(AlertDialog.class);
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        RedBagDefaultDialog redBag = shown(RedBagDefaultDialog.class);
        assertEquals("0.88", ((TextView) redBag.findViewById(R.id.tv_money)).getText().toString());
        redBag.findViewById(R.id.iv_red_bag_open).performClick();
        assertEquals(View.VISIBLE, redBag.findViewById(R.id.ll_red_bag_opened).getVisibility());
        assertTrue(StandIn.await(() -> StandIn.logged("mission 200000001 claimed") > 0));
        redBag.findViewById(R.id.iv_start).performClick();

        CloudActivitesDialog activity = shown(CloudActivitesDialog.class);
        activity.findViewById(R.id.iv_activites).performClick();
        Intent page = started(i -> i.hasExtra("URL"));
        assertNotNull(page);
        assertEquals("http://127.0.0.1:" + StandIn.server.port() + "/lc/appfe/activity.html", page.getStringExtra("URL"));
        assertTrue(StandIn.logged("dot cat_10058 null close") > 0);
    }

    @Test
    public void aVersionNotNewerShowsNoUpdateAndAClaimedRedBagIsNotOfferedAgain() {
        MainActivity first = start();
        RedBagDefaultDialog redBag = shown(RedBagDefaultDialog.class);
        assertEquals(0, count(AlertDialog.class));
        redBag.findViewById(R.id.iv_red_bag_open).performClick();
        assertTrue(StandIn.await(() -> StandIn.logged("mission 200000001 claimed") > 0));
        redBag.findViewById(R.id.iv_close).performClick();
        CloudActivitesDialog activity = shown(CloudActivitesDialog.class);
        activity.findViewById(R.id.iv_close).performClick();
        assertFalse(activity.isShowing());
        int claims = StandIn.logged("mission 200000001 claimed");
        first.finish();

        start();
        shown(CloudActivitesDialog.class);
        assertEquals(1, count(RedBagDefaultDialog.class));
        assertEquals(claims, StandIn.logged("mission 200000001 claimed"));
    }

    @Test
    public void aForcedUpdateDownloadsTheApkAndStartsItsInstall() {
        LuckyCatPopupRoutes.latestVersionCode = 3;
        LuckyCatPopupRoutes.force = "1";
        start();
        AlertDialog update = shown(AlertDialog.class);
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = started(i -> "application/vnd.android.package-archive".equals(i.getType()));
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(install.getData().getPath());
        assertTrue(apk.length() > 0);
        assertTrue(update.isShowing());
        assertTrue(StandIn.logged("dot cat_10058 null click") > 0);
        assertEquals(0, count(RedBagDefaultDialog.class));
    }

    @Test
    public void dotsGoToTheStatsServerAndToShareInstall() {
        start();
        shown(RedBagDefaultDialog.class);
        assertTrue(StandIn.await(() -> StandIn.logged("dot cat_10001 null show") > 0
                && StandIn.logged("shareinstall dot cat_10001") > 0));
        assertTrue(StandIn.logged("dot cat_10058 null show") > 0);
    }

    /** The phone's pictures as the media store keeps them: a table read through the query the app sends. */
    public static class Pictures extends android.content.ContentProvider {
        private final android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            db.execSQL("create table images (_id integer primary key, _size integer, mime_type text, date_modified integer)");
            for (String type : new String[]{"image/jpeg", "image/png", "image/gif"}) {
                db.execSQL("insert into images (_size, mime_type, date_modified) values (10, ?, 1)", new Object[]{type});
            }
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    @Config(shadows = StartPopupsTest.Place.class)
    public void startRecordsTheAppListAlbumCountAndTheDevicesPlace() {
        Robolectric.setupContentProvider(Pictures.class, android.provider.MediaStore.AUTHORITY);
        final MainActivity activity = start();
        // the JPEG and PNG pictures, not the GIF
        assertTrue(StandIn.await(() -> "2".equals(LuckyCatPrefs.getString(activity, "com_peltebex_luckycat_album_count", ""))));
        assertFalse(LuckyCatPrefs.getString(activity, "com_peltebex_luckycat_time_app_info_list", "").isEmpty());
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(StandIn.await(() -> !Shadows.shadowOf(locations).getLocationUpdateListeners().isEmpty()
                && !LuckyCatPrefs.getString(activity, "com_peltebex_luckycat_time_last_net_position_cache", "").isEmpty()));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.17);
        Shadows.shadowOf(locations).simulateLocation(fix);
        assertTrue(StandIn.await(() -> "浙江省".equals(LocationHelper.getProvince(activity))));
        assertEquals("杭州市", LocationHelper.getCity(activity));
        assertEquals("30.25", LocationHelper.getLat(activity));
    }

    /** The geocoder's answer, for any place. */
    @Implements(Geocoder.class)
    public static class Place {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }
}
