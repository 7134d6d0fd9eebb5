package com.melrivik.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.util.MiscUtils;
import com.melrivik.core.common.util.ScreenUtils;
import com.melrivik.core.config.app.AppConfig2;
import com.melrivik.core.config.app.PermissionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The framework's text, colour, date, place-name, media-scan and screen helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void colourAndTextRules() {
        assertEquals("#a0333333", AppUtils.blendHexColors("#40333333", "#FF333333", 0.5));
        assertEquals("", AppUtils.blendHexColors("no colour", "#FF333333", 0.5));
        assertEquals(Color.RED, AppUtils.parseColorOr("#ff0000", 7));
        assertEquals(7, AppUtils.parseColorOr("null", 7));
        assertEquals(7, AppUtils.parseColorOr("#zz", 7));
        assertTrue(AppUtils.isNotNetUrl("file:///a.html"));
        assertFalse(AppUtils.isNotNetUrl("https://a.example/"));
        assertTrue(AppUtils.isMobileNumber("13812345678"));
        assertFalse(AppUtils.isMobileNumber("12812345678"));
        assertFalse(AppUtils.isMobileNumber("1|812345678"));
        assertTrue(AppUtils.isDigits("0123"));
        assertFalse(AppUtils.isDigits("12a"));
        assertTrue(AppUtils.isInvalidId(-1));
        assertFalse(AppUtils.isInvalidId(0x7f010001));
        assertArrayEquals(new String[]{"a", "b"}, AppUtils.toStringArray(Arrays.asList("a", "b")));
        assertNull(AppUtils.toStringArray(Collections.<String>emptyList()));
        assertTrue(AppUtils.measureTextWidth("abcd", 14) > AppUtils.measureTextWidth("a", 14));
        assertNotEquals(AppUtils.getClassKey(String.class), AppUtils.getSimpleClassKey(String.class));
        assertEquals("", AppUtils.getSimpleClassName(null));
    }

    @Test
    public void datesContextsAndComponents() throws Exception {
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-05 10:20").getTime();
        assertEquals("03-05 10:20", AppUtils.formatTimestamp(String.valueOf(time), "MM-dd HH:mm"));
        assertEquals("03-05 10:20", AppUtils.convertDateFormat("2024-03-05 10:20:30", null, "MM-dd HH:mm"));
        assertEquals("", AppUtils.convertDateFormat("", null, null));
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        assertTrue(AppUtils.is24HourFormat(app));
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertSame(activity, AppUtils.findActivity(new ContextWrapper(activity)));
        assertNull(AppUtils.findActivity(app));
        assertTrue(AppUtils.isComponentAvailable(app, app.getPackageName(),
                "com.peltebex.luckycat.business.main.ui.MainActivity"));
        assertFalse(AppUtils.isComponentAvailable(app, app.getPackageName(), "no.Such"));
    }

    @Test
    public void placeNamesJoinsSizesAndMediaScans() {
        assertNull("no application yet", MiscUtils.getProvinceShort("广东省"));
        PermissionManager.getInstance().init(app, AppConfig2.getInstance());
        assertEquals("内蒙古", MiscUtils.getProvinceShort("内蒙古自治区"));
        assertEquals("广东", MiscUtils.getProvinceShort("广东省"));
        assertEquals("澳门", MiscUtils.getProvinceShort("澳门"));
        assertEquals("广西壮族", MiscUtils.stripAdminSuffix("广西壮族自治区"));
        assertEquals("", MiscUtils.stripAdminSuffix(null));
        assertEquals("_a_b", MiscUtils.join(new String[]{"a", "b"}));
        assertEquals(",a", MiscUtils.join(",", new String[]{"a"}));
        assertNull(MiscUtils.join(",", new String[0]));
        View view = new View(app);
        view.setMinimumWidth(40);
        view.setMinimumHeight(30);
        assertEquals(40, MiscUtils.measureWidth(view));
        assertEquals(30, MiscUtils.measureHeight(view));

        MiscUtils.scanMedia(app, "");
        File photo = new File(app.getCacheDir(), "p.jpg");
        MiscUtils.scanMedia(app, photo.getPath());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(0).getAction());
        assertEquals(Uri.fromFile(photo), sent.get(0).getData());
    }

    @Test
    @Config(qualifiers = "w400dp-h880dp-port-mdpi")
    public void screenSizesAndBarModes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertEquals(400, ScreenUtils.getScreenWidth(activity));
        assertEquals(880, ScreenUtils.getScreenHeight(activity));
        assertEquals(400, ScreenUtils.getDisplayWidth(activity));
        assertEquals(0, ScreenUtils.getDisplayHeight(null));
        assertTrue(ScreenUtils.isLongScreen(activity));

        Window window = activity.getWindow();
        ScreenUtils.setHideNavigationMode(window);
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION,
                window.getDecorView().getSystemUiVisibility());
        ScreenUtils.setImmersiveMode(window);
        assertTrue((window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        ScreenUtils.setImmersiveMode(null);
    }
}
