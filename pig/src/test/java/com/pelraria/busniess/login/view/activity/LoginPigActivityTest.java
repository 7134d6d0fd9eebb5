package com.pelraria.busniess.login.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelraria.StandIn;
import com.pelraria.walkmonkey.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginPigActivityTest {
    @BeforeClass
    public static void server() {
        StandIn.SERVER.port();
    }

    private LoginPigActivity open(int coins) {
        Application app = RuntimeEnvironment.getApplication();
        LoginPigActivity.startWithCoins(app, coins);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(LoginPigActivity.class, intent).setup().get();
    }

    private static String text(LoginPigActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithThePlainOrTheCoinsLook() throws Exception {
        int mark = StandIn.SERVER.log().size();
        LoginPigActivity plain = open(0);
        assertEquals("微信登录", text(plain, R.id.tv_login_wechat));
        assertEquals(View.GONE, plain.findViewById(R.id.tv_coins).getVisibility());

        LoginPigActivity coins = open(50);
        assertEquals("微信登录领取", text(coins, R.id.tv_login_wechat));
        assertEquals(View.VISIBLE, coins.findViewById(R.id.tv_coins).getVisibility());
        assertEquals("50喵币", text(coins, R.id.tv_coins));

        // each opening is tracked on the server: 1000002 plain, 1000001 with coins
        StandIn.await(mark, "\"id\":\"1000001\"");
        String events = String.join("\n", StandIn.SERVER.log().subList(mark, StandIn.SERVER.log().size()));
        assertTrue(events.contains("\"id\":\"1000002\""));
    }

    @Test
    public void aLoggedInUserGetsNoLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("pig_account", 0).edit().putInt("user_id", 7).commit();
        LoginPigActivity.startWithCoins(app, 50);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
