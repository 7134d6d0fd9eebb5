package com.pelraria.busniess.pig.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelraria.business.AppConstants;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.common.view.widget.NoScrollViewPager;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.nativeh5.dsbridge.JsBridge;
import com.pelraria.busniess.pig.adapter.FragmentAdapter;
import com.pelraria.busniess.pig.fragment.H5Fragment;
import com.pelraria.busniess.pig.fragment.SignInFragment;
import com.pelraria.busniess.pig.fragment.UserCenterFragment;
import com.pelraria.walkmonkey.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MainPigActivityTest {
    private ActivityController<MainPigActivity> controller;
    private MainPigActivity activity;

    private MainPigActivity start() {
        controller = Robolectric.buildActivity(MainPigActivity.class).setup();
        idle();
        return activity = controller.get();
    }

    /** Destroyed, the screen and its pages leave the app-wide observable that other tests share. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LinearLayout tabs() {
        return activity.findViewById(R.id.ll_main);
    }

    private NoScrollViewPager pager() {
        return activity.findViewById(R.id.pager);
    }

    private Fragment page(int position) {
        return ((FragmentAdapter) pager().getAdapter()).getItem(position);
    }

    private H5Fragment h5() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof H5Fragment) {
                return (H5Fragment) f;
            }
        }
        throw new AssertionError("no H5 page");
    }

    private ShadowWebView web() {
        return shadowOf((android.webkit.WebView) h5().getWebView().getView());
    }

    private void tap(int tab) {
        tabs().getChildAt(tab).performClick();
        idle();
    }

    private static void post(int type, Object data) {
        AppEvent event = new AppEvent();
        event.setType(type);
        event.setData(data);
        AppObservable.getInstance().notifyEvent(event);
        idle();
    }

    @Test
    public void normalModeHasThreePagesAndEvent35AddsTheActivityTab() {
        start();
        assertEquals(3, tabs().getChildCount());
        assertEquals(3, pager().getAdapter().getCount());
        assertTrue(page(1) instanceof SignInFragment && page(2) instanceof UserCenterFragment);
        assertTrue(pager().getCurrentItem() == 0 && h5().isUserVisible());
        post(35, true);
        assertEquals(4, tabs().getChildCount());
        assertEquals(3, pager().getAdapter().getCount());
        post(19, null);
        assertEquals(3, tabs().getChildCount());
    }

    @Test
    public void tabsBackedByTheGameCallToPage() {
        start();
        post(35, true);
        tap(0);
        assertEquals("javascript:toPage('{\"type\":\"0\"}')", web().getLastLoadedUrl());
        tap(2);
        assertEquals("javascript:toPage('{\"type\":\"1\"}')", web().getLastLoadedUrl());
        assertEquals(0, pager().getCurrentItem());
        tap(3);
        assertEquals(2, pager().getCurrentItem());
    }

    @Test
    public void loadingBarCannotBeDraggedAndClosesWhenThePageReportsItIsReady() {
        start();
        assertTrue(activity.isLoadingVisible());
        JsBridge bridge = (JsBridge) web().getJavascriptInterface(JsBridge.NAME);
        bridge.showLoading(95);
        idle();
        assertTrue(activity.isLoadingVisible());
        View bg = activity.findViewById(R.id.iv_SeekBar_bg); // the pages hold other progressBar ids
        android.widget.SeekBar bar = (android.widget.SeekBar) ((ViewGroup) bg.getParent()).getChildAt(((ViewGroup) bg.getParent()).indexOfChild(bg) + 1);
        int shown = bar.getProgress();
        assertTrue(bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0)));
        assertEquals(shown, bar.getProgress());
        bridge.showLoading(100);
        idle();
        assertFalse(activity.isLoadingVisible());
    }

    @Test
    public void loadingShownAgainAfterTheStartAnimationWasCutShortStartsFromZero() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // holds the start animation while the page reports it is ready
        start();
        activity.showLoading(100);
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        activity.showLoading(30);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals("正在努力加载(30%)...", ((android.widget.TextView) activity.findViewById(R.id.tv_loading)).getText().toString());
    }

    @Test
    public void noNetworkShowsTheErrorLayoutAndRetryLoadsThePage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        View error = activity.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(activity.isLoadingVisible());
        shadowOf(cm).setActiveNetworkInfo(connected);
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(AppConstants.H5_URL, web().getLastLoadedUrl());
        assertTrue(activity.isLoadingVisible());
    }

    @Test
    public void backWalksThePageHistoryThenASecondBackExits() {
        start();
        web().setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web().getGoBackInvocations());
        web().setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void event6LeavesForTheLoginScreen() {
        start();
        post(6, null);
        assertEquals(LoginPigActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void event4SwitchesThePageOnAndOff() {
        start();
        post(4, false);
        assertEquals("javascript:switchOff()", web().getLastLoadedUrl());
        post(4, true);
        assertEquals("javascript:switchOn()", web().getLastLoadedUrl());
    }

    @Test
    public void aFilePickedForThePageGoesBackToIt() {
        start();
        Uri[][] picked = new Uri[1][];
        h5().getWebView().getWebChromeClient().onShowFileChooser(h5().getWebView(), uris -> picked[0] = uris, null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri file = Uri.parse("content://files/1");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);
    }

    /** The engine's calls while loading: the game's files from the local copy, other schemes to the system, a load error. */
    @Test
    public void thePageClientServesLocalFilesHandsOtherSchemesOnAndShowsLoadErrors() throws Exception {
        com.pelraria.StandIn.SERVER.port(); // the game's files come from it once
        start();
        android.webkit.WebView view = (android.webkit.WebView) h5().getWebView().getView();
        android.webkit.WebViewClient client = web().getWebViewClient();
        String js = AppConstants.H5_URL.substring(0, AppConstants.H5_URL.lastIndexOf('/') + 1) + "game.js";
        assertTrue(new String(client.shouldInterceptRequest(view, js).getData().readAllBytes(), "UTF-8").contains("function toPage"));
        android.webkit.WebResourceRequest request = (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{android.webkit.WebResourceRequest.class}, (proxy, method, args) ->
                        method.getName().equals("getUrl") ? Uri.parse(js) : method.getReturnType() == boolean.class ? false : null);
        assertEquals("application/javascript", client.shouldInterceptRequest(view, request).getMimeType());
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
        assertEquals(Uri.parse("tel:10086"), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(client.shouldOverrideUrlLoading(view, AppConstants.H5_URL));
        client.onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", AppConstants.H5_URL);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
        assertFalse(activity.isLoadingVisible());
    }
}
