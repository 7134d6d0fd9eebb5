package com.melrivik.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;

import com.java02014.onceclick.aop.OnceClickAspectJ;
import com.melrivik.core.common.loadhintimpl.LoadHintManager;
import com.melrivik.core.common.loadhintimpl.config.HintConfig;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.util.NetworkUtils;
import com.melrivik.core.common.util.PrefKeys;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

/** The load-hint pages, the once-click guard, and the pref, null/empty and network-type rules the app uses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadHintShowsPagesOverItsTargetAndReportsTaps() {
        FrameLayout target = new FrameLayout(context);
        View content = new View(context);
        target.addView(content);
        final int[] reloaded = {0};
        LoadHintManager manager = LoadHintManager.create();
        HintConfig config = new HintConfig()
                .setLoadingLayoutId(android.R.layout.simple_list_item_1)
                .setPlaceholderLayoutId(android.R.layout.simple_list_item_2);
        manager.bind(context, target, config, false, new LoadHintManager.OnWrapperReloadListener() {
            @Override
            public void onReload(int type, View view) {
                reloaded[0] = type;
            }
        });
        assertTrue(manager.isBound());
        // the placeholder shows at once, over the content
        assertEquals(2, target.getChildCount());
        assertSame(content, target.getChildAt(0));

        manager.showLoading();
        assertEquals(2, target.getChildCount());
        target.getChildAt(1).performClick();
        assertEquals(LoadHintManager.ReloadType.LOADING, reloaded[0]);

        manager.showError(); // no error page configured: the content shows alone
        assertEquals(1, target.getChildCount());
        manager.showPlaceholder();
        manager.showSuccess();
        assertEquals(1, target.getChildCount());

        manager.release();
        assertFalse(manager.isBound());
        LoadHintManager unconfigured = LoadHintManager.create();
        unconfigured.bind(context, target, null, false, null);
        assertFalse(unconfigured.isBound());
    }

    @Test
    public void onceClickDropsARepeatOfTheSameViewWithinAMoment() throws Throwable {
        View view = new View(context);
        View other = new View(context);
        int[] runs = {0};
        click(view, runs);
        click(view, runs);
        assertEquals(1, runs[0]);
        click(other, runs);
        assertEquals(2, runs[0]);
        ShadowSystemClock.advanceBy(Duration.ofMillis(OnceClickAspectJ.INTERVAL_MS));
        click(other, runs);
        assertEquals(3, runs[0]);
    }

    /** What the woven click listeners do: a join point and a closure handed to the aspect. */
    private void click(View view, final int[] runs) throws Throwable {
        Factory factory = new Factory("CoreRulesTest.java", CoreRulesTest.class);
        JoinPoint.StaticPart part = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", getClass().getName(), "android.view.View", "v", "", "void"), 1);
        JoinPoint joinPoint = Factory.makeJP(part, this, this, view);
        AroundClosure closure = new AroundClosure(new Object[]{this, view, joinPoint}) {
            @Override
            public Object run(Object[] args) {
                runs[0]++;
                return null;
            }
        };
        OnceClickAspectJ.aspectOf().onceClick(closure.linkClosureAndJoinPoint(69648));
    }

    @Test
    public void prefsKeepDefaultsAndFilesApart() {
        assertEquals("", PrefKeys.getString(context, "unset"));
        assertEquals("def", PrefKeys.getString(null, "unset", "def"));
        assertFalse(PrefKeys.putString(null, "k", "v"));
        assertTrue(PrefKeys.putString(context, "k", "v"));
        assertEquals("v", PrefKeys.readString(context, "k"));
        // a value saved under a file name is read from that file only
        PrefKeys.saveString(context, "gps", "k", "file");
        assertEquals("file", PrefKeys.getString(context, "gps", "k", ""));
        assertEquals("v", PrefKeys.getString(context, "k"));
        PrefKeys.clear(context, "gps");
        assertEquals("", PrefKeys.getString(context, "gps", "k", ""));
        assertEquals("v", PrefKeys.getString(context, "k"));
        assertFalse(PrefKeys.getBoolean(context, "flag"));
        PrefKeys.putBoolean(context, "flag", true);
        assertTrue(PrefKeys.getBoolean(context, "flag", false));
    }

    @Test
    public void nullAndEmptyRules() {
        assertTrue(AppUtils.isEmpty((Object) null));
        assertTrue(AppUtils.isEmpty(""));
        assertTrue(AppUtils.isEmpty(Collections.emptyList()));
        assertTrue(AppUtils.isEmpty(Collections.emptyMap()));
        assertTrue(AppUtils.isEmpty(new String[0]));
        assertTrue(AppUtils.isEmpty((Object) ""));
        assertFalse(AppUtils.isEmpty((Object) context));
        assertFalse(AppUtils.isEmpty(Collections.singletonList(1)));
        assertTrue(AppUtils.isBlank(" \t"));
        assertFalse(AppUtils.isBlank(" a "));
        assertFalse(AppUtils.isNotPhone("13800138000"));
        assertTrue(AppUtils.isNotPhone("1380013800"));
    }

    @Test
    public void networkTypeNamesMatchTheConnection() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", NetworkUtils.getNetworkType(context, "none"));
        assertTrue(NetworkUtils.isWifiNetwork(context));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4g", NetworkUtils.getNetworkType(context, "none"));
        assertTrue(NetworkUtils.isMobileNetwork(context));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("none", NetworkUtils.getNetworkType(context, "none"));
    }
}
