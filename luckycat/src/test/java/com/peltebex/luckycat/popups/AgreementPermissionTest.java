package com.peltebex.luckycat.popups;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;

import com.peltebex.luckycat.R;
import com.peltebex.luckycat.StandIn;
import com.peltebex.luckycat.business.main.ui.MainActivity;
import com.peltebex.luckycat.common.dialog.AgreementDialog;
import com.peltebex.luckycat.common.dialog.PermissionAuthDialog;
import com.peltebex.luckycat.common.dialog.PermissionH5Dialog;
import com.peltebex.luckycat.common.permission.PermissionManager;
import com.peltebex.luckycat.common.util.LuckyCatPrefs;
import com.peltebex.luckycat.global.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** First start without the permissions: the agreement, its policy pages, the request, and a denial to the settings page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app start's sandbox, where the stand-in runs (see StandIn)
public class AgreementPermissionTest {
    @Before
    public void server() {
        StandIn.server.port();
        PermissionManager.getInstance().reset();
    }

    @Test
    public void agreementThenRequestAndADenialLeadsToTheAppSettings() {
        assertFalse(LuckyCatPrefs.isShownImeiAuthDialog());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AgreementDialog agreement = StartPopupsTest.shown(AgreementDialog.class);
        assertTrue(LuckyCatPrefs.isShownImeiAuthDialog());

        agreement.findViewById(R.id.tv_agreement_privacy_policy).performClick();
        PermissionH5Dialog policy = StartPopupsTest.shown(PermissionH5Dialog.class);
        WebView page = policy.findViewById(R.id.wv);
        assertEquals(AppConstants.POLICY_PAGE_URL, Shadows.shadowOf(page).getLastLoadedUrl());
        Shadows.shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Privacy policy");
        assertEquals("Privacy policy", ((android.widget.TextView) policy.findViewById(R.id.tv_title_content)).getText().toString());
        final boolean[] cancelled = {false};
        Shadows.shadowOf(page).getWebViewClient().onReceivedSslError(page, new android.webkit.SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue("a certificate error cancels the policy page's load", cancelled[0]);
        policy.findViewById(R.id.iv_title_back).performClick();
        assertFalse(policy.isShowing());
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.tv_agreement_server_policy).performClick();
        page = StartPopupsTest.shown(PermissionH5Dialog.class).findViewById(R.id.wv);
        assertEquals(AppConstants.SERVICE_PAGE_URL, Shadows.shadowOf(page).getLastLoadedUrl());

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(null, shadow.getLastRequestedPermission());
        agreement.findViewById(R.id.tv_confirm).performClick();
        assertFalse(agreement.isShowing());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertNotNull(request);
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);

        PermissionAuthDialog auth = StartPopupsTest.shown(PermissionAuthDialog.class);
        assertFalse(LuckyCatPrefs.isAcceptImeiAuth());
        auth.findViewById(R.id.tv_confirm).performClick();
        assertTrue(LuckyCatPrefs.isAcceptImeiAuth());
        Intent settings = StartPopupsTest.started(i -> Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(i.getAction()));
        assertNotNull(settings);
        assertEquals(Uri.parse("package:com.peltebex.luckycat"), settings.getData());

        // Back from the settings with the permissions on: no dialog any more, the main screen goes on.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        controller.pause().resume();
        assertFalse(auth.isShowing());
        assertTrue(StandIn.await(() -> activity.findViewById(R.id.mtb).getVisibility() == android.view.View.VISIBLE
                && activity.getSupportFragmentManager().getFragments().size() > 0));
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof PermissionAuthDialog && d.isShowing());
        }
    }
}
