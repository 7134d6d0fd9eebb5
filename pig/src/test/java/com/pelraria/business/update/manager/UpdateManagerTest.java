package com.pelraria.business.update.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelraria.StandIn;
import com.pelraria.busniess.pig.activity.MainPigActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.PigRoutes;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    @After
    public void sameVersionAgain() {
        PigRoutes.latestVersionCode = 1;
    }

    @Test
    public void theMainScreenOffersANewerBuildAndOpensItsDownload() throws Exception {
        PigRoutes.latestVersionCode = 2;
        int mark = StandIn.SERVER.log().size();
        ActivityController<MainPigActivity> controller = Robolectric.buildActivity(MainPigActivity.class).setup();
        MainPigActivity main = controller.get();
        StandIn.await(mark, "GET /pig/update");
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.0.2", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(StandIn.SERVER.port(), download.getData().getPort());
        controller.pause().stop().destroy(); // leaves the app-wide observable that other tests share
    }

    @Test
    public void aCheckFromTheSettingsSaysWhenThereIsNone() throws Exception {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        int mark = StandIn.SERVER.log().size();
        UpdateManager.getInstance().checkUpdate(settings, 1);
        StandIn.await(mark, "GET /pig/update");
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
    }
}
