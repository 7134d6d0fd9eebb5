/*
 * A FrameLayout wrapper that creates a DWebView filling the whole view and binds it to a
 * JsApiPresenter when the presenter exists. Hosts configure it through chained setters for the
 * progress proxy, container, hint config and new-page flag, then call loadUrl, which shows the
 * presenter's loading state before loading the page. Refresh, back navigation, script loading and
 * destroy are forwarded to the inner web view behind null guards. The nested JsCallbackAdapter
 * maps each JsCallback method onto an overridable hook that does nothing by default, so a host
 * overrides only the hooks it needs.
 */
package com.peltebex.luckycat.business.web.common.ui;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.gx.easttv.core_framework.utils.LifecycleUtils;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.melrivik.core.common.base._view.FrameLayoutWrapper;
import com.melrivik.core.common.dsbridge.DWebView;
import com.melrivik.core.common.loadhintimpl.config.HintConfig;
import com.melrivik.core.common.widget.progressbar.ProgressProxy;
import com.peltebex.luckycat.business.web.common.presenter.JsApiPresenter;
import com.peltebex.luckycat.business.web.common.presenter.JsCallback;

/**
 * <p>描述：项目内的通用的webView</p>
 */
@RequiresPresenter(JsApiPresenter.class)
public class JsApiDWebView extends FrameLayoutWrapper<JsApiPresenter> {

    /**
     * Created in initView; each method below checks it for null first, so calls that arrive while
     * it is missing are ignored.
     */
    protected DWebView webView;
    /**
     * Records the last value passed to setDownloadListener, even when that value is null or the
     * web view is missing.
     */
    private DownloadListener downloadListener;
    protected ProgressProxy progressProxy;
    protected FrameLayout container;
    protected HintConfig loadHintManagerConfig;
    private boolean openInNewPage = false;

    public JsApiDWebView(Context context) {
        super(context);
    }

    public JsApiDWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JsApiDWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JsApiDWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView() {
        // The web view is built in code with the wrapper's context, not inflated, and fills this
        // layout in both dimensions.
        webView = new DWebView(getContext());
        addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {
        // Binding is skipped when either the web view or the presenter is missing, leaving the
        // presenter without a web view.
        if (!NullUtils.isNull(webView) && !NullUtils.isNull(getPresenter())) {
            getPresenter().bindWebView(webView);
        }
    }

    @Override
    protected void initListener() {

    }

    public ProgressProxy getProgressProxy() {
        return progressProxy;
    }

    /**
     * The presenter's loading state is shown before the load starts; with no web view, neither the
     * loading state nor the load happens.
     */
    public void loadUrl(String assetUrl) {
        if (!NullUtils.isNull(webView)) {
            if (!NullUtils.isNull(getPresenter())) {
                getPresenter().showLoading();
            }
            webView.loadUrl(assetUrl);
        }
    }

    public JsApiDWebView setProgressProxy(ProgressProxy progressProxy) {
        // The proxy is stored first and the presenter's ensureProgressPresenter is called
        // afterwards; without a presenter only the field changes.
        this.progressProxy = progressProxy;
        if (!NullUtils.isNull(getPresenter())) {
            getPresenter().ensureProgressPresenter();
        }
        return this;
    }

    public JsApiDWebView setContainer(FrameLayout container) {
        this.container = container;
        return this;
    }

    public JsApiDWebView setLoadHintManagerConfig(HintConfig loadHintManagerConfig) {
        this.loadHintManagerConfig = loadHintManagerConfig;
        return this;
    }

    public JsApiDWebView setOpenInNewPage(boolean openInNewPage) {
        this.openInNewPage = openInNewPage;
        return this;
    }
    /**
     * 设置js回调
     */
    public void setOnJsCallBackListener(JsCallbackAdapter callBack) {
        // Without a presenter the adapter is dropped, so none of the host's hooks will be called.
        if (!NullUtils.isNull(getPresenter())) {
            getPresenter().setCallback(callBack);
        }
    }

    public FrameLayout getContainer() {
        return container;
    }

    public boolean isOpenInNewPage() {
        return openInNewPage;
    }

    public void refresh() {
        // The reload is skipped once the hosting context is destroyed.
        if (!NullUtils.isNull(webView) && !LifecycleUtils.isDestroyed(getContext())) {
            webView.reload();
        }

    }

    public void setDownloadListener(DownloadListener downloadListener) {
        // A null listener is not passed on, so a listener installed earlier stays on the web view
        // while the field is still overwritten.
        if (!NullUtils.isNull(webView) &&
            !NullUtils.isNull(downloadListener)) {

            webView.setDownloadListener(downloadListener);
        }
        this.downloadListener = downloadListener;
    }

    public boolean interceptBack(){
        // Returns false without a presenter; otherwise the presenter's shouldOverrideUrl, given
        // the DWebView as a plain WebView, decides whether the back press is consumed.
        return NullUtils.isNull(getPresenter()) ? false : getPresenter().shouldOverrideUrl((WebView) webView);
    }

    public boolean canGoBack() {
        return NullUtils.isNull(webView) ? false : webView.canGoBack();
    }

    public void goBack() {
        if (!NullUtils.isNull(webView)) {
            webView.goBack();
        }
    }

    /**
     * Unlike loadUrl, empty strings are ignored and no loading state is shown; the activity uses
     * it to run its reload script in the page.
     */
    public void loadNonEmptyUrl(String javascriptUrl) {
        if (!NullUtils.isEmpty(javascriptUrl) && !NullUtils.isNull(webView)){
            webView.loadUrl(javascriptUrl);
        }
    }

    public HintConfig getLoadHintManagerConfig() {
        return loadHintManagerConfig;
    }

    public void destroy() {
        // Only the inner web view is destroyed; the field keeps pointing at it.
        if (!NullUtils.isNull(webView)) {
            webView.destroy();
        }
    }

    /**
     * Each JsCallback method forwards to a differently named hook, for example closeWebPage to
     * onBackRequested and reloadPage to showLoadHint, so subclasses override the hooks rather than
     * the interface methods.
     */
    public static abstract class JsCallbackAdapter implements JsCallback {
        @Override
        public void setTitle(String title) {
            setTitleText(title);
        }

        @Override
        public void setTitleBarVisible(boolean isVisible) {
            setTitleVisible(isVisible);
        }

        @Override
        public void closeWebPage() {
            onBackRequested();
        }

        @Override
        public void reloadPage() {
            showLoadHint();
        }

        @Override
        public void setStatusBarColorWithOptions(Integer color, boolean darkMode, boolean onlyPanel) {
            // Arguments pass through in order: darkMode arrives as isStatusWhiteColor and
            // onlyPanel as isTransparent.
            updateTopBar(color, darkMode, onlyPanel);
        }

        @Override
        public ViewGroup getContainerView() {
            return getAdsContainer();
        }

        @Override
        public void setStatusBarColor(Integer statusColor) {
            setTitleBarColor(statusColor);
        }

        @Override
        public void showShareDialog(String title, String desc, String url, String titleBarColor) {
            // Arguments pass through by position, so titleBarColor arrives in the hook's fourth
            // parameter.
            handleShare(title, desc, url, titleBarColor);
        }

        @Override
        public FragmentActivity getHostActivity() {
            return getActivity();
        }

        @Override
        public void setProgressVisible(boolean visible) {
            // Progress visibility requested by the page is routed to the placeholder-image hook.
            setImageHolderVisible(visible);
        }

        public void setTitleVisible(boolean isVisible) {
        }

        public void setTitleText(String title) {
        }

        public void updateTopBar(Integer topBarColor, boolean isStatusWhiteColor, boolean isTransparent) {
        }

        public void setTitleBarColor(Integer colorRid) {
        }

        public void handleShare(String shareTitle, String shareContent, String shareUrl, String shareImage) {
        }

        public void onBackRequested() {
        }

        public void showLoadHint() {
        }

        /**
         * Returns null by default, so getContainerView yields null unless a subclass supplies a
         * view.
         */
        public ViewGroup getAdsContainer() {
            return null;
        }

        /**
         * Returns null by default, so getHostActivity yields null unless a subclass supplies the
         * activity.
         */
        public FragmentActivity getActivity() {
            return null;
        }

        public void setImageHolderVisible(boolean isShow) {

        }
    }

}
