/*
 * Shows one web page, taken from an intent URL, inside a JsApiDWebView, with a title bar, number
 * progress bar, placeholder image and ad container bound from its layout. initData reads the
 * title, URL and new-page flag, finishes when the URL is empty, and appends common parameters. For
 * http, https or file URLs it configures the web view; any other URL is handed to ActivityRouter
 * and the activity finishes. afterInit queues a one-shot TaskManager job that loads the URL, and
 * initListener connects downloads and page callbacks such as title, status bar, close and
 * placeholder to the activity. Back presses walk the web history with a two-second double-press
 * shortcut.
 */
package com.peltebex.luckycat.business.web.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.base._activity_fragment.BaseActivity;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.progressbar.NumberProgressBar;
import com.melrivik.core.common.widget.progressbar.NumberProgressBarProxy;
import com.melrivik.core.common.widget.scalableimageview.ScalableImageView;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.web.common.presenter.WebNewsSimplePresenter;
import com.peltebex.luckycat.business.web.common.presenter.WebUrlBuilder;
import com.peltebex.luckycat.common.bean.StatisticsLogCommodity;
import com.peltebex.luckycat.common.task.TaskManager;
import com.peltebex.luckycat.common.task.job.Job;
import com.peltebex.luckycat.common.loadhintimplconfig.ConfigFactory;
import com.peltebex.luckycat.common.util.ActivityRouter;
import com.peltebex.luckycat.common.util.ImageViewUtils;
import com.peltebex.luckycat.global.AppConstants;

import java.util.LinkedHashMap;

@RequiresPresenter(WebNewsSimplePresenter.class)
public class WebNewsSimpleActivity extends BaseActivity<WebNewsSimplePresenter> {

    /**
     * Intent extra keys; only the URL is required, and the activity finishes when it is missing or
     * empty.
     */
    public static final String EXTRA_TITLE = "TITLE";
    public static final String EXTRA_URL = "URL";
    public static final String EXTRA_NEED_OPEN_NEW_PAGE = "NEED_OPEN_NEW_PAGE";
    public static final String EXTRA_STATISTICS_LOG_COMMODITY = "statistics_log_commodity";
    @BindView(R.id.ll_title)
    protected LinearLayout llTitle;
    @BindView(R.id.npb)
    protected NumberProgressBar npb;
    @BindView(R.id.jadwv)
    protected JsApiDWebView jadwv;
    @BindView(R.id.ads_container)
    protected FrameLayout adsContainer;
    @BindView(R.id.iv_holder)
    protected ScalableImageView ivHolder;

    private StatisticsLogCommodity statisticsLog;
    private boolean openInNewPage = false;
    /**
     * Starts false and is set by page callbacks; updateTitle ignores titles while it is false.
     */
    private boolean titleVisible;
    private String title = "";
    /**
     * The URL as received, before common parameters are appended.
     */
    private String originalUrl = "";
    private String url = "";
    /**
     * Time in milliseconds of the last back press that went into web history; the starting value
     * of 0 makes the first such press always count as a fresh one.
     */
    private long lastBackTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_news_simple;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBackIcon(R.drawable.ic_black_back);
        setBackText(getString(R.string.close));
        Intent intent = getIntent();
        // getStringExtra returns null for an absent key, which the empty checks below also cover.
        title = intent.getStringExtra(EXTRA_TITLE);
        url = intent.getStringExtra(EXTRA_URL);
        openInNewPage = intent.getBooleanExtra(EXTRA_NEED_OPEN_NEW_PAGE, false);
        if (!StringUtils.isEmpty(title)) {
            setTitleText(title);
        }

        // With no URL there is nothing to show, so the activity finishes before any web view
        // setup.
        if (StringUtils.isEmpty(url)) {
            finishActivity(true);
            return;
        }

        statisticsLog = intent.getParcelableExtra(EXTRA_STATISTICS_LOG_COMMODITY);

        originalUrl = url;
        LinkedHashMap<String, String> header = new LinkedHashMap<>();
        if (!NullUtils.isNull(statisticsLog)) {

        }
        // Common parameters are appended to the URL, with the header map passed along to the
        // builder.
        url = WebUrlBuilder.addCommonParams(url, true, header);
        // The test is contains rather than startsWith, so a prefix anywhere in the string
        // qualifies; for these URLs setup ends here and the page is loaded later in afterInit.
        if (StringUtils.contains(url, AppConstants.HTTP_PREFIX) ||
                StringUtils.contains(url, AppConstants.HTTPS_PREFIX) ||
                StringUtils.contains(url, AppConstants.FILE_PREFIX)) {
            ImageViewUtils.setImage(ivHolder, true, R.drawable.ic_place_holder_loading_common, R.drawable.color_transparent);
            jadwv.setOpenInNewPage(openInNewPage)
                    .setProgressProxy(new NumberProgressBarProxy(npb))
                    .setLoadHintManagerConfig(ConfigFactory.createConfig(1))
                    .setContainer(jadwv);
            return;
        }
        // Other URLs are opened through the router, and this screen closes.
        ActivityRouter.openUrl(context, url);
        finishActivity(true);

    }


    @Override
    protected void afterInit() {
        super.afterInit();
        // Skips queuing when the view is not bound or no URL was read, as on the early-finish path
        // in initData.
        if (NullUtils.isNull(jadwv) || NullUtils.isEmpty(url)) {
            return;
        }
        TaskManager.getInstance().addJob(new Job() {
            @Override
            public void run() {
                // The job removes itself first so it runs once, then loads only if the web view is
                // still bound.
                TaskManager.getInstance().removeJob(this);
                if (!AppUtils.isNull(jadwv)) {
                    jadwv.loadUrl(url);
                }
            }
        });
    }



    /**
     * Called by the presenter on each resume after the first; it runs the reload script in the
     * page instead of reloading the web view.
     */
    public void reloadPageData() {
        if (!NullUtils.isNull(jadwv)) {
            jadwv.loadNonEmptyUrl(AppConstants.RELOAD_DATA_SCRIPT);
        }
    }

    @Override
    protected void initListener() {
        jadwv.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.e(TAG, "url>>" + url);
                // Each download started by the page is logged and handed to
                // JsNavigator.downloadFile with the download URL.
                com.peltebex.luckycat.common.jsapi.JsNavigator.downloadFile(context, url);
            }
        });
        jadwv.setOnJsCallBackListener(new JsApiDWebView.JsCallbackAdapter() {
            @Override
            public void setTitleVisible(boolean isVisible) {
                super.setTitleVisible(isVisible);
                Logger.e("onTitleVisibility>>" + isVisible);
                // The flag is recorded so later updateTitle calls know whether the page wants a
                // title shown.
                WebNewsSimpleActivity.this.titleVisible = isVisible;
                WebNewsSimpleActivity.this.setTitleVisible(isVisible);
            }

            @Override
            public void setTitleText(String title) {
                super.setTitleText(title);
                // A title from the page also marks the title as visible, so updateTitle passes its
                // visibility check whenever llTitle is bound.
                WebNewsSimpleActivity.this.titleVisible = true;
                updateTitle(title);
            }

            @Override
            public void updateTopBar(Integer topBarColor, boolean isStatusWhiteColor, boolean isTransparent) {
                super.updateTopBar(topBarColor, isStatusWhiteColor, isTransparent);
                WebNewsSimpleActivity.this.setStatusBar(topBarColor, isStatusWhiteColor, isTransparent);
            }

            @Override
            public void setTitleBarColor(Integer colorRid) {
                super.setTitleBarColor(colorRid);
                WebNewsSimpleActivity.this.setTitleBarColor(colorRid);
            }

            @Override
            public void handleShare(String shareTitle, String shareContent, String shareUrl, String shareImage) {
                // Only the empty base hook runs, so share requests have no effect here.
                super.handleShare(shareTitle, shareContent, shareUrl, shareImage);
            }

            @Override
            public void onBackRequested() {
                super.onBackRequested();
                // Close requests from the page take the same path as the system back key.
                WebNewsSimpleActivity.this.onBackPressed();
            }

            @Override
            public void showLoadHint() {
                super.showLoadHint();
                // A reload request from the page closes this activity.
                finishActivity(true);
            }

            @Override
            public ViewGroup getAdsContainer() {
                return adsContainer;
            }

            @Override
            public FragmentActivity getActivity() {
                return WebNewsSimpleActivity.this;
            }

            @Override
            public void setImageHolderVisible(boolean isShow) {
                Logger.e("isShow>>" + isShow);
                // Uses the same drawables as initData, toggled by the page's progress visibility.
                ImageViewUtils.setImage(ivHolder, isShow, R.drawable.ic_place_holder_loading_common, R.drawable.color_transparent);
            }
        });
    }

    public void setTitleVisible(boolean isVisible) {
        if (!NullUtils.isNull(llTitle)) {
            llTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void updateTitle(String title) {
        // Ignored while titleVisible is false or the title bar is unbound; otherwise the bar is
        // shown and the text set.
        if (NullUtils.isNull(llTitle) || !titleVisible) {
            return;
        }
        setTitleVisible(true);
        setTitleText(title);
    }

    @Override
    public void onBackPressed() {
        // The system back key is routed through onBackIconClick, so both share the history logic.
        onBackIconClick();
    }

    @Override
    protected void onBackTextClick() {
        finishActivity(true);
    }

    @Override
    protected void onBackIconClick() {
        // Trace: a first press with history stores the time and calls the base back handling only
        // if interceptBack returns false; a second press within 2000 ms skips interceptBack and
        // calls the base handling directly. Without history the activity finishes. Math.abs also
        // treats a clock moved backwards by more than 2000 ms as a fresh press.
        if (jadwv.canGoBack()) {
            //最后一次返回时间与当前时间进行比较
            if(Math.abs(System.currentTimeMillis() - lastBackTime) > 2000) {
                lastBackTime = System.currentTimeMillis();
            } else{
                super.onBackIconClick();
                return;
            }
            if (!jadwv.interceptBack()) {
                super.onBackIconClick();
            }
        } else {
            super.finishActivity(true);
        }
    }



    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy runs.
        if (!NullUtils.isNull(jadwv)) {
            jadwv.destroy();
        }
        super.onDestroy();
    }

}
