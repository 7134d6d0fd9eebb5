/*
 * Home tab fragment that shows the home web page in a JsApiDWebView and links that page to the
 * native screen. The page is loaded by a TaskManager job after the view is created. Each resume or
 * pause, including tab shows and hides that the base class routes through onHiddenChanged, calls a
 * JavaScript hook so the page knows it appeared or disappeared. Page callbacks set the top bar
 * colour, which is posted as an event for MainPresenter; they also supply the ads container and
 * step back in web history. handleBack lets MainActivity send the back key into the web history
 * first.
 */
package com.peltebex.luckycat.business.main.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.gx.easttv.core_framework.log.Logger;
import com.melrivik.core.common.base.bean.enumparams.EventEnum;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.progressbar.NumberProgressBar;
import com.melrivik.core.common.widget.progressbar.ProgressProxy;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.main.ads.HomePresenter;
import com.peltebex.luckycat.business.web.common.ui.JsApiDWebView;
import com.peltebex.luckycat.common.task.TaskManager;
import com.peltebex.luckycat.common.task.job.Job;
import com.peltebex.luckycat.global.AppConstants;

@RequiresPresenter(value = HomePresenter.class)
public class HomeFragment extends BaseMainFragment<HomePresenter> {

    /**
     * Loading a javascript: URL runs the named function in the current page: the appear hook on
     * resume, the disappear hook on pause and the login hook from onLoginSuccess.
     */
    private static final String VIEW_APPEAR_JS = "javascript:viewDidAppear()";
    private static final String VIEW_DISAPPEAR_JS = "javascript:viewDidDisAppear()";
    private static final String WEB_LOGIN_JS = "javascript:webViewLogin()";

    protected LinearLayout titleBar;
    protected NumberProgressBar progressBar;
    protected JsApiDWebView webView;
    protected FrameLayout adsContainer;

    /**
     * Separate from the base class fields. setStatusBar, getStatusBarColorValue and isStatusBarDarkFont are all
     * overridden to use these.
     */
    private int statusBarColor;
    private boolean statusBarDarkFont = true;
    /**
     * Time in milliseconds of the last back press that handleBack consumed; 0 means none yet.
     */
    private long lastBackTime = 0;

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    protected void initView(View view) {
        this.titleBar = (LinearLayout) rootView.findViewById(R.id.ll_title);
        this.progressBar = (NumberProgressBar) rootView.findViewById(R.id.npb);
        this.webView = (JsApiDWebView) rootView.findViewById(R.id.jadwv);
        this.adsContainer = (FrameLayout) rootView.findViewById(R.id.fl_ads);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Page progress is shown on the NumberProgressBar through a ProgressProxy.
        webView.setProgressProxy(new ProgressProxy(progressBar)).setContainer(webView);
    }

    @Override
    protected void afterCreateView() {
        super.afterCreateView();
        // Loading is handed to a TaskManager job instead of being done inline. The job removes
        // itself from the manager before loading, and it checks webView for null before using it.
        TaskManager.getInstance().addJob(new Job() {
            @Override
            public void run() {
                TaskManager.getInstance().removeJob(this);
                if (!AppUtils.isNull(webView)) {
                    webView.loadUrl(AppConstants.HOME_PAGE_URL);
                }
            }
        });
    }

    public void reload() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("jadwv_onResume");
        if (!AppUtils.isNull(webView)) {
            // webView stays null until initView runs, so lifecycle calls before that skip the
            // hook.
            webView.loadUrl(VIEW_APPEAR_JS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.e("jadwv_onPause");
        if (!AppUtils.isNull(webView)) {
            webView.loadUrl(VIEW_DISAPPEAR_JS);
        }
    }

    public void onLoginSuccess() {
        Logger.e("jadwv_loginSuccess");
        if (!AppUtils.isNull(webView)) {
            webView.loadUrl(WEB_LOGIN_JS);
        }
    }

    @Override
    protected void initListeners() {
        // Each override calls the adapter's own handling first and then adds the home screen's
        // reaction.
        webView.setOnJsCallBackListener(new JsApiDWebView.JsCallbackAdapter() {
            @Override
            public void setTitleVisible(boolean visible) {
                super.setTitleVisible(visible);
                onWebFlag(visible);
            }

            @Override
            public void setTitleText(String title) {
                super.setTitleText(title);
                onWebTitle(title);
            }

            @Override
            public void updateTopBar(Integer color, boolean animate, boolean isDarkColor) {
                super.updateTopBar(color, animate, isDarkColor);
                // The values are stored before posting, so they are already set when MainPresenter
                // handles the event and refreshes the status bar. animate is passed as the
                // immersed argument, which is not stored.
                HomeFragment.this.setStatusBar(color, animate, isDarkColor);
                // event and eventBus come from BaseMainFragment. The colour travels as event.data
                // to MainPresenter.applyBarColor.
                HomeFragment.this.event.type = EventEnum.UPDATE_STATUS_BAR_BANNER_COLOR;
                HomeFragment.this.event.data = color;
                HomeFragment.this.eventBus.post(HomeFragment.this.event);
            }

            @Override
            public void setTitleBarColor(Integer color) {
                super.setTitleBarColor(color);
            }

            @Override
            public void handleShare(String type, String title, String content, String imageUrl) {
                super.handleShare(type, title, content, imageUrl);
            }

            @Override
            public void onBackRequested() {
                super.onBackRequested();
                // A back request from the page steps back in the web history when the view exists.
                if (!AppUtils.isNull(webView)) {
                    webView.goBack();
                }
            }

            @Override
            public void showLoadHint() {
                super.showLoadHint();
            }

            @Override
            public ViewGroup getAdsContainer() {
                // Hands the fl_ads frame to the web view's JS bridge as its ads container.
                return adsContainer;
            }

            @Override
            public FragmentActivity getActivity() {
                return HomeFragment.this.getActivity();
            }
        });
    }

    public void onWebFlag(boolean visible) {
    }

    public void onWebTitle(String title) {
    }

    @Override
    public void setStatusBar(int color, boolean immersed, boolean darkFont) {
        this.statusBarColor = color;
        this.statusBarDarkFont = darkFont;
    }

    @Override
    public int getStatusBarColorValue() {
        return statusBarColor;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return statusBarDarkFont;
    }

    @Override
    public boolean handleBack() {
        // Each call with web history steps back. It returns true only if more than 2000 ms have
        // passed since the last consumed press, and then records the time. Example: presses at
        // 10000 and 11000 ms both go back, but the second returns false, so MainActivity goes on
        // with its own back handling.
        if (!AppUtils.isNull(webView) && webView.canGoBack()) {
            webView.goBack();
            return Math.abs(System.currentTimeMillis() - lastBackTime) > 2000
                    ? (lastBackTime = System.currentTimeMillis()) > 0
                    : false;
        }
        return false;
    }
}
