package com.pelraria.busniess.nativeh5.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pelraria.business.AppConstants;
import com.pelraria.business.AppContext;
import com.pelraria.busniess.nativeh5.view.H5Activity;
import com.pelraria.busniess.pig.activity.MainPigActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class H5LauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity open(Intent intent) {
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    @Test
    public void pagesOpenInTheH5ContainerAndStartOpensTheMainScreen() {
        H5Launcher.open(app, AppConstants.PRIVACY_POLICY_URL);
        Activity page = open(shadowOf(app).getNextStartedActivity());
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(AppConstants.PRIVACY_POLICY_URL, shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        H5Launcher.openFullScreen(app, AppConstants.MALL_URL);
        Activity full = open(shadowOf(app).getNextStartedActivity());
        assertTrue((full.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        H5Launcher.start(app);
        assertEquals(MainPigActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
