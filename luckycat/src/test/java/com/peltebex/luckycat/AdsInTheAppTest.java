package com.peltebex.luckycat;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltebex.luckycat.business.main.ui.MainActivity;
import com.peltebex.luckycat.business.mine.ui.MineFragment;
import com.peltebex.luckycat.business.startup.ui.WelcomeFrameLayout;
import com.peltebex.luckycat.business.web.common.ui.WebNewsSimpleActivity;
import com.peltebex.luckycat.common.jsapi.JsApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ads as the app runs them from its start (LuckyCatApplication, MainActivity) against the ad-SDK stand-ins: the
 * welcome overlay's splash ad, the mine tab's feed slot, and the native ads a page asks for through the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsInTheAppTest {
    static {
        StandIn.server.port();
    }

    @Test
    public void welcomeOverlayOfTheStartShowsTheSplashAdUntilItsTimeIsOver() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WelcomeFrameLayout welcome = (WelcomeFrameLayout) activity.findViewById(R.id.wfl);
        ViewGroup ad = welcome.getFlContainer();
        assertTrue("splash ad shown", StandIn.await(() -> ad.getVisibility() == View.VISIBLE && ad.getChildCount() == 1));
        assertEquals(View.GONE, welcome.findViewById(R.id.iv_startup).getVisibility());
        assertEquals(View.VISIBLE, welcome.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, welcome.getVisibility());
    }

    @Test
    public void mineTabSlotShowsTheFeedAdAndHandsItsContainerToTheAdSdk() {
        MainActivity main = StartMainScreenTest.startMain();
        main.findViewById(R.id.ll_main_tab_mine).performClick();
        assertTrue(StartMainScreenTest.shown(main, MineFragment.class));
        TextView text = (TextView) main.findViewById(R.id.tv_ads_title);
        assertTrue("feed ad in the slot", StandIn.await(() -> "Stand-in WS feed ad".equals(text.getText().toString())));
        View slot = main.findViewById(R.id.fl_ad_container);
        assertTrue("slot registered for the ad's clicks", slot.hasOnClickListeners());
        assertTrue(slot.isShown() && text.isShown());
    }

    @Test
    public void pageAsksForNativeAdsThroughTheBridgeAndClicksThem() throws Exception {
        WebNewsSimpleActivity page = WebPageTest.openPage(WebPageTest.NEWS_URL, false).get();
        JsApi api = WebPageTest.bridge(page);
        ViewGroup container = (ViewGroup) page.findViewById(R.id.ads_container);

        JSONObject zh = WebPageTest.call(api, "getNativeAds",
                "{\"ads_type\":\"FEED\",\"ads_pos_ids\":{\"ZH\":\"ZH_FEED_POS_ID_PLACEHOLDER\"}}");
        assertEquals(1, zh.getInt("status"));
        JSONObject ad = zh.getJSONObject("data");
        assertEquals("FEED", ad.getString("ads_type"));
        assertEquals("广告 ZH_FEED_POS_ID_PLACEHOLDER #1", ad.getString("title"));
        assertTrue(ad.getJSONArray("image_list").getString(0).startsWith("file:"));
        assertEquals(ad.getString("title"), ((TextView) container.findViewById(R.id.tv_ads_title)).getText().toString());
        String zhTag = ad.getString("ads_tag");

        JSONObject tt = WebPageTest.call(api, "getNativeAds",
                "{\"ads_type\":\"FEED\",\"ads_pos_ids\":{\"BYTE_DANCE\":\"BYTE_DANCE_FEED_POS_ID_PLACEHOLDER\"}}");
        assertEquals("广告 BYTE_DANCE_FEED_POS_ID_PLACEHOLDER #1", ((TextView) container.findViewById(R.id.tv_ads_title)).getText().toString());

        // the first ad no longer stands in the container: it is mounted again for its click (11), then clicked (10)
        JSONObject fallback = WebPageTest.call(api, "h5ClickNativeAds", "{\"ads_tag\":\"" + zhTag + "\"}");
        assertEquals(11, fallback.getInt("status"));
        assertEquals(zhTag, fallback.getJSONObject("data").getString("ads_tag_origin"));
        assertEquals("广告 ZH_FEED_POS_ID_PLACEHOLDER #1", ((TextView) container.findViewById(R.id.tv_ads_title)).getText().toString());
        assertEquals(10, WebPageTest.status(api, "h5ClickNativeAds", "{\"ads_tag\":\"" + zhTag + "\"}"));
        assertEquals(11, WebPageTest.status(api, "h5ClickNativeAds", "{\"ads_tag\":\"" + tt.getJSONObject("data").getString("ads_tag") + "\"}"));

        assertEquals(-70000, WebPageTest.status(api, "getNativeAds", "{\"ads_pos_ids\":{\"ZH\":\"ZH_FEED_POS_ID_PLACEHOLDER\"}}"));
        assertEquals(-70101, WebPageTest.status(api, "getNativeAds", "{\"ads_type\":\"FEED\"}"));
        assertEquals(-10000, WebPageTest.status(api, "getNativeAds", "{\"ads_type\":\"FEED\",\"ads_pos_ids\":{\"ZH\":\"NO_SUCH_POS\"}}"));
        assertEquals(-70102, WebPageTest.status(api, "h5ClickNativeAds", "{\"ads_tag\":\"EAI_NO_SUCH_AD\"}"));
    }
}
