package com.peltebex.luckycat.popups;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.peltebex.luckycat.R;
import com.peltebex.luckycat.StandIn;
import com.peltebex.luckycat.business.applink.ui.OpenWithActivity;
import com.peltebex.luckycat.business.applink.ui.ResumeFinishActivity;
import com.peltebex.luckycat.business.mine.ui.AboutUsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** suixingou:// links as Android delivers them to OpenWithActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app start's sandbox, where the stand-in runs (see StandIn)
public class DeepLinkTest {
    @BeforeClass
    public static void server() {
        StandIn.server.port();
    }

    /** The VIEW intent for the link, checked to resolve to OpenWithActivity, then that activity started with it. */
    static OpenWithActivity open(String link, String extra) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link + "?extra=" + Uri.encode(extra)));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(OpenWithActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(OpenWithActivity.class, intent).setup().get();
    }

    static Intent startedActivity(final Class<? extends Activity> type) {
        return StartPopupsTest.started(i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()));
    }

    static void notifications(boolean on) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Shadows.shadowOf(manager).setNotificationsEnabled(on);
    }

    @Test
    public void openWithWebInnerOpensTheLinkedPage() {
        final String url = "http://127.0.0.1:" + StandIn.server.port() + "/lc/appfe/activity.html";
        final OpenWithActivity activity = open("suixingou://common/openwithwebinner",
                "{\"openType\":\"2\",\"title\":\"Lucky week\",\"forwardUrl\":\"" + url + "\"}");
        Intent page = StartPopupsTest.started(i -> i.hasExtra("URL"));
        assertNotNull(page);
        assertEquals(url, page.getStringExtra("URL"));
        assertTrue(StandIn.await(activity::isFinishing));
    }

    @Test
    public void openWithWebInnerWithoutAPageUrlClosesOpeningNoPage() {
        final OpenWithActivity activity = open("suixingou://common/openwithwebinner", "{\"openType\":\"2\",\"title\":\"No page\"}");
        assertTrue(StandIn.await(activity::isFinishing));
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(i.hasExtra("URL"));
        }
    }

    @Test
    public void aLinkWithAPlainPercentSignClosesTheRoutingPage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("suixingou://common/normal_page?extra={\"page_type\":\"about\",\"title\":\"100% lucky\"}"));
        final OpenWithActivity activity = Robolectric.buildActivity(OpenWithActivity.class, intent).setup().get();
        assertTrue(StandIn.await(activity::isFinishing));
    }

    @Test
    public void normalPageAboutOpensTheAboutPage() {
        final OpenWithActivity activity = open("suixingou://common/normal_page", "{\"page_type\":\"about\"}");
        Intent about = startedActivity(AboutUsActivity.class);
        assertNotNull(about);
        assertTrue(StandIn.await(activity::isFinishing));
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.tv_title_content)).getText().toString());
    }

    @Test
    public void pushPermissionLinkRoundTripsThroughTheSettingsAndIsSkippedWhenOn() {
        notifications(false);
        final OpenWithActivity activity = open("suixingou://common/normal_page",
                "{\"page_type\":\"push_permission_setting\",\"check_open\":\"1\"}");
        Intent resume = startedActivity(ResumeFinishActivity.class);
        assertNotNull(resume);
        ActivityController<ResumeFinishActivity> round = Robolectric.buildActivity(ResumeFinishActivity.class, resume).setup();
        Intent settings = StartPopupsTest.started(i -> Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(i.getAction())
                || Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(i.getAction()));
        assertNotNull(settings);
        assertTrue(String.valueOf(settings.getData()).contains("com.peltebex.luckycat")
                || "com.peltebex.luckycat".equals(settings.getStringExtra(Settings.EXTRA_APP_PACKAGE)));
        notifications(true);
        round.pause().stop().restart().start().resume();
        assertTrue(round.get().isFinishing());
        assertTrue(StandIn.await(activity::isFinishing));

        final OpenWithActivity again = open("suixingou://common/normal_page",
                "{\"page_type\":\"push_permission_setting\",\"check_open\":\"1\"}");
        assertTrue(StandIn.await(again::isFinishing));
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(ResumeFinishActivity.class.getName(), i.getComponent() == null ? "" : i.getComponent().getClassName());
        }
    }
}
