package com.peltebex.luckycat.business.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.ads_manager.NativeAdsContainerManager;
import com.peltebex.luckycat.business.main.ui.TaskAdsFragment;
import com.peltebex.luckycat.business.startup.ui.WelcomeFrameLayout;
import com.peltebex.luckycat.common.bean.AdsExtra;
import com.peltebex.luckycat.common.bean.Game;
import com.peltebex.luckycat.global.ApplicationHolder;
import com.peltebex.luckycat.global.InitManager;
import com.xm.sdk.ads.global.WSSdkAds;
import com.xm.sdk.ads.open.api.feed.WSFeedAd;
import com.xm.sdk.ads.open.api.splash.WSSplashAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad jobs over the SDK stand-ins: splash, feed, the ad test page (the native ads of pages: AdsInTheAppTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsJobsTest {

    private final Map<String, String> ttSlots = new HashMap<>(TTAdSdk.SLOTS);
    private final Map<String, String> wsSlots = new HashMap<>(WSSdkAds.SLOTS);
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        ApplicationHolder.setApplication(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void restoreSlots() {
        TTAdSdk.SLOTS.putAll(ttSlots);
        WSSdkAds.SLOTS.putAll(wsSlots);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records the events an ad callback hears. */
    static class Events extends NativeAdsContainerManager.AdsCallbackAdapter<Game>
            implements NativeAdsContainerManager.FeedAdCallback<Game, AdsExtra> {
        final List<String> seen = new ArrayList<>();
        Game game;
        String title;
        ArrayList<String> urls;

        @Override
        public void onAdLoaded(Game data) {
            game = data;
            seen.add("loaded");
        }

        @Override
        public void onAdEmpty() {
            seen.add("empty");
        }

        @Override
        public void onAdShown(Game data) {
            seen.add("shown");
        }

        @Override
        public void onAdClicked(Game data) {
            seen.add("clicked");
        }

        @Override
        public void onFeedDetail(Game data, AdsExtra result, String platform, String title, String desc,
                                 ArrayList<String> urls, String imgMode, String openType) {
            this.title = title;
            this.urls = urls;
            seen.add("detail:" + platform);
        }
    }

    /** The welcome overlay as MainActivity holds it, once the app is ready. */
    private WelcomeFrameLayout startWelcome(final List<String> dismissed) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        WelcomeFrameLayout welcome = new WelcomeFrameLayout(host);
        host.setContentView(welcome);
        welcome.setOnDismissListener(new WelcomeFrameLayout.DismissListener() {
            @Override
            public void onDismiss() {
                dismissed.add("dismissed");
            }
        });
        InitManager.getInstance().notifyReady();
        idle();
        return welcome;
    }

    /** Time-over through the app's start: AdsInTheAppTest. */
    @Test
    public void welcomeOverlaysSplashAdTakesAClickAndClosesOnSkip() {
        List<String> dismissed = new ArrayList<>();
        WelcomeFrameLayout welcome = startWelcome(dismissed);
        assertEquals(View.VISIBLE, welcome.getFlContainer().getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.iv_startup).getVisibility());
        ViewGroup ad = (ViewGroup) welcome.getFlContainer().getChildAt(0);
        ad.performClick();
        assertEquals(View.VISIBLE, welcome.getVisibility());
        ad.getChildAt(1).performClick();
        assertEquals(View.GONE, welcome.getVisibility());
        assertEquals("[dismissed]", dismissed.toString());
    }

    @Test
    public void splashFallsBackFromZhToByteDance() {
        Events events = new Events();
        NativeAdsContainerManager.getInstance().loadNativeAd(activity, "SPLASH", container, events);
        idle();
        assertTrue(events.game.getAds().getAdsEntity() instanceof WSSplashAd);

        WSSdkAds.SLOTS.remove("ZH_SPLASH_POS_ID_PLACEHOLDER");
        events = new Events();
        NativeAdsContainerManager.getInstance().loadNativeAd(activity, "SPLASH", container, events);
        idle();
        assertTrue(events.game.getAds().getAdsEntity() instanceof TTSplashAd);
        assertEquals("BYTE_DANCE", events.game.getAds().getAdsExtra().getAdsPlatform());
        assertEquals("[loaded, shown]", events.seen.toString());
    }

    @Test
    public void failedSplashLoadTakesTheOverlaysFallback() {
        WSSdkAds.SLOTS.remove("ZH_SPLASH_POS_ID_PLACEHOLDER");
        TTAdSdk.SLOTS.remove("BYTE_DANCE_SPLASH_POS_ID_PLACEHOLDER");
        List<String> dismissed = new ArrayList<>();
        WelcomeFrameLayout welcome = startWelcome(dismissed);
        assertEquals(0, welcome.getFlContainer().getChildCount());
        assertEquals(View.GONE, welcome.getFlContainer().getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.iv_startup).getVisibility());
        assertEquals(View.GONE, welcome.getVisibility());
        assertEquals("[dismissed]", dismissed.toString());
    }

    @Test
    public void feedAdGoesIntoTheContainerWithItsMaterial() {
        Events events = new Events();
        NativeAdsContainerManager.getInstance().loadNativeAd(activity, "USER_CENTER", container, events);
        idle();
        assertTrue(events.game.getAds().getAdsEntity() instanceof WSFeedAd);
        assertEquals("广告 ZH_FEED_POS_ID_PLACEHOLDER #1", events.title);
        assertTrue(events.urls.get(0).startsWith("file:"));
        container.performClick();
        assertEquals("[loaded, detail:ZH, shown, clicked]", events.seen.toString());

        WSSdkAds.SLOTS.remove("ZH_FEED_POS_ID_PLACEHOLDER");
        Events byteDance = new Events();
        NativeAdsContainerManager.getInstance().loadNativeAd(activity, "USER_CENTER", container, byteDance);
        idle();
        assertTrue(byteDance.game.getAds().getAdsEntity() instanceof TTFeedAd);
        assertEquals("[loaded, detail:BYTE_DANCE, shown]", byteDance.seen.toString());
    }

    @Test
    public void adTestPageLoadsTheSplashAdOnATap() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TaskAdsFragment()).commitNow();
        FrameLayout ads = host.findViewById(R.id.fl_ads);
        host.findViewById(R.id.ll_ads_test).performClick();
        idle();
        assertEquals(1, ads.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, ads.getChildCount());
    }
}
