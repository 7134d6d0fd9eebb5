/*
 * Hosts the task page in a JS-bridged web view and lets that page drive the fragment's chrome.
 * initView finds the views, while ivHolder is bound separately through TaskFragment_ViewBinding.
 * initData attaches the progress bar and the load-hint config, afterCreateView queues a one-shot
 * job that loads the index page, and initListeners installs the JS callback adapter. Page
 * callbacks update the stored status bar color and font, toggle the placeholder image, expose the
 * ads container, and forward title events to overridable hooks. Back presses first navigate inside
 * the web history.
 */
package com.peltebex.luckycat.business.main.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.gx.easttv.core_framework.log.Logger;
import com.melrivik.core.common.base.bean.enumparams.EventEnum;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.progressbar.NumberProgressBar;
import com.melrivik.core.common.widget.progressbar.ProgressBarProxy;
import com.melrivik.core.common.widget.scalableimageview.ScalableImageView;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.main.ads.TaskPresenter;
import com.peltebex.luckycat.business.web.common.ui.JsApiDWebView;
import com.peltebex.luckycat.common.task.TaskManager;
import com.peltebex.luckycat.common.task.job.Job;
import com.peltebex.luckycat.common.loadhintimplconfig.ConfigFactory;
import com.peltebex.luckycat.common.util.ImageViewUtils;
import com.peltebex.luckycat.global.AppConstants;

@RequiresPresenter(TaskPresenter.class)
public class TaskFragment extends BaseMainFragment<TaskPresenter> {

    protected LinearLayout titleLayout;

    protected NumberProgressBar progressBar;

    protected JsApiDWebView webView;
    @BindView(R.id.iv_holder)
    protected ScalableImageView ivHolder;
    /**
     * Last color the page reported through updateTopBar. It is 0 until the first report and is
     * what getStatusBarColorValue returns.
     */
    private int statusBarColor;

    protected FrameLayout adsContainer;
    /**
     * Dark status bar font by default, until the page reports otherwise.
     */
    private boolean statusBarDarkFont = true;


    @Override
    protected View createView(final ViewGroup group, final Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_task, group, false);
    }

    @Override
    protected void initView(final View rootView) {
        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_title);
        progressBar = (NumberProgressBar) rootView.findViewById(R.id.npb);
        webView = (JsApiDWebView) rootView.findViewById(R.id.jadwv);
        adsContainer = (FrameLayout) rootView.findViewById(R.id.fl_ads);
    }

    /**
     * Routes visibility changes to onResume and onPause, so showing or hiding this fragment runs
     * the same code as a resume or pause.
     */
    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    protected void initData(final Bundle bundle) {
        // Shows the loading placeholder before the page loads; setImageHolderVisible later toggles
        // it with the same drawables. The web view is also set as its own container for load
        // hints.
        ImageViewUtils.setImage(ivHolder, true, R.drawable.ic_place_holder_loading_task, R.drawable.color_transparent);
        webView.setProgressProxy(new ProgressBarProxy(progressBar))
                .setLoadHintManagerConfig(ConfigFactory.createConfig(1))
                .setContainer(webView);

    }

    @Override
    protected void afterCreateView() {
        super.afterCreateView();
        // The job first removes itself from TaskManager, so it acts once. It then loads the index
        // page only if webView has been set.
        TaskManager.getInstance().addJob(new Job() {
            @Override
            public void run() {
                TaskManager.getInstance().removeJob(this);
                if (!AppUtils.isNull(webView)) {
                    webView.loadUrl(AppConstants.INDEX_PAGE_URL);
                }
            }
        });
    }

    /**
     * Empty hook called from setTitleVisible. A subclass can override it to react when the page
     * shows or hides the title.
     */
    public void onLoadingChanged(final boolean isShow) {

    }

    @Override
    protected void initListeners() {
        webView.setOnJsCallBackListener(new JsApiDWebView.JsCallbackAdapter() {

            @Override
            public void setTitleVisible(final boolean isShow) {
                super.setTitleVisible(isShow);
                onLoadingChanged(isShow);
            }

            @Override
            public void setTitleText(final String title) {
                super.setTitleText(title);
                onJsMessage(title);
            }

            // Stores the color and the font choice, then posts UPDATE_STATUS_BAR_BANNER_COLOR with
            // the color on the event bus. It reuses the single inherited event object rather than
            // creating a new one.
            @Override
            public void updateTopBar(final Integer bgColor, final boolean isImmersedMode, final boolean isDarkFontColor) {
                super.updateTopBar(bgColor, isImmersedMode, isDarkFontColor);
                setStatusBar(bgColor, isImmersedMode, isDarkFontColor);
                event.type = EventEnum.UPDATE_STATUS_BAR_BANNER_COLOR;
                event.data = bgColor;
                eventBus.post(event);
            }

            @Override
            public void setTitleBarColor(final Integer bgColor) {
                super.setTitleBarColor(bgColor);
            }

            @Override
            public void handleShare(final String imgUrl, final String title, final String content, final String url) {
                super.handleShare(imgUrl, title, content, url);

            }

            // A page-requested back goes one step back in the web history; nothing happens if
            // webView is null.
            @Override
            public void onBackRequested() {
                super.onBackRequested();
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
                return adsContainer;
            }

            @Override
            public FragmentActivity getActivity() {
                return TaskFragment.this.getActivity();
            }

            @Override
            public void setImageHolderVisible(final boolean isShow) {
                Logger.e("isShow>>" + isShow);
                ImageViewUtils.setImage(ivHolder, isShow, R.drawable.ic_place_holder_loading_task, R.drawable.color_transparent);
            }
        });
    }

    /**
     * Empty hook that receives each title the page sets through setTitleText.
     */
    public void onJsMessage(final String title) {

    }

    /**
     * Only the color and the dark-font flag are stored; the immersed-mode flag is ignored.
     */
    @Override
    public void setStatusBar(final int statusBarColor, final boolean isImmersedMode, final boolean isDarkFontColor) {
        this.statusBarColor = statusBarColor;
        this.statusBarDarkFont = isDarkFontColor;
    }

    @Override
    public int getStatusBarColorValue() {
        return statusBarColor;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return statusBarDarkFont;
    }

    /**
     * Time in milliseconds of the last back press this fragment reported as handled. Because it
     * starts at 0, the first press falls outside the window.
     */
    private long lastReloadTime = 0;

    /**
     * Goes back in the web history whenever it can, but reports the press as handled only if more
     * than 2000 ms have passed since the last handled one. Example: a press handled at t=10000
     * followed by one at t=11500 gives a gap of 1500, so the page still goes back but false is
     * returned. Without web history the result is always false.
     */
    @Override
    public boolean handleBack() {
        if (!AppUtils.isNull(webView) && webView.canGoBack()) {
            webView.goBack();
            if (Math.abs(System.currentTimeMillis() - lastReloadTime) > 2000) {
                lastReloadTime = System.currentTimeMillis();
                return true;
            }
        }
        return false;
    }

    /**
     * Runs AppConstants.RELOAD_DATA_SCRIPT through loadNonEmptyUrl in the current page, and does
     * nothing before webView is found.
     */
    public void reloadWebData() {
        if (!AppUtils.isNull(webView)) {
            webView.loadNonEmptyUrl(AppConstants.RELOAD_DATA_SCRIPT);
        }
    }
}
