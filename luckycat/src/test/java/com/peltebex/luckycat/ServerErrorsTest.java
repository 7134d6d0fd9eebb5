package com.peltebex.luckycat;

import android.app.Activity;
import android.widget.EditText;

import com.peltebex.luckycat.business.web.common.ui.WebNewsSimpleActivity;
import com.peltebex.luckycat.business.withdraw.ui.AuthZFBActivity;
import com.peltebex.luckycat.common.task.TaskManager;
import com.peltebex.luckycat.common.util.ActivityRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's jobs when the stand-in server refuses or fails a request. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's sandbox (with StartApp)
public class ServerErrorsTest {
    @BeforeClass
    public static void standIn() {
        StandIn.server.port();
    }

    @Test
    public void aPageWaitingForTheServerTimeStillLoadsWhenTheTimeCannotBeHad() throws Exception {
        StartMainScreenTest.startMain();
        Field manager = TaskManager.class.getDeclaredField("instance"); // one that has not had the time yet
        manager.setAccessible(true);
        manager.set(null, null);
        Map<String, StandInServer.Route> routes = StandIn.routes();
        StandInServer.Route time = routes.put("/lc/config/time", r -> new StandInServer.Response(500, "text/plain", new byte[0]));
        try {
            int asked = StandIn.logged("/lc/config/time");
            WebNewsSimpleActivity page = WebPageTest.openPage(WebPageTest.NEWS_URL, false).get();
            assertEquals(WebPageTest.NEWS_URL, WebPageTest.shadow(page).getLastLoadedUrl());
            assertTrue(StandIn.logged("/lc/config/time") > asked);
        } finally {
            routes.put("/lc/config/time", time);
        }
    }

    @Test
    public void theAlipayFormShowsTheServersRefusalAndStaysOpen() {
        Activity main = StartMainScreenTest.startMain();
        ActivityRouter.openAuthZFB(main);
        AuthZFBActivity form = Robolectric.buildActivity(AuthZFBActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_auth_name)).setText("Carol");
        ((EditText) form.findViewById(R.id.et_auth_account)).setText("carol@alipay");
        ((EditText) form.findViewById(R.id.et_auth_mobile)).setText("13700000099");
        ((EditText) form.findViewById(R.id.et_auth_vercode)).setText("0000"); // no code was sent
        form.findViewById(R.id.tv_save).performClick();
        assertTrue(StandIn.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(form.isFinishing());
    }
}
