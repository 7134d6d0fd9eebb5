/*
 * Sets up a DWebView for in-app H5 pages and relays the page's requests to the screen hosting it.
 * bindWebView configures the view, installs a cached WebChromeClient and WebPageClient, and
 * exposes a DWebViewJsApi to page script. Script calls land on the JsApi host adapter, which
 * updates this presenter's title state and forwards UI requests through its own JsCallback methods
 * to the callback from setCallback. With no callback those calls are dropped and getters return
 * null. The clients drive a ProgressPresenter and switch between content and error hints.
 * onDestroy releases the JsApi and the progress presenter.
 */
package com.peltebex.luckycat.business.web.common.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melrivik.core.common.base._view.ViewGroupPresenter;
import com.melrivik.core.common.dsbridge.DWebView;
import com.melrivik.core.common.loadhintimpl.LoadHintManager;
import com.melrivik.core.common.loadhintimpl.config.HintConfig;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.progressbar.ProgressPresenter;
import com.melrivik.core.common.widget.progressbar.ProgressProxy;
import com.peltebex.luckycat.business.web.common.ui.JsApiDWebView;
import com.peltebex.luckycat.common.jsapi.JsNavigator;
import com.peltebex.luckycat.common.util.ActivityRouter;
import com.peltebex.luckycat.common.widget.web.WebPageClient;
import com.peltebex.luckycat.common.widget.web.WebViewHelper;

public class JsApiPresenter extends ViewGroupPresenter<JsApiDWebView> implements JsCallback {
    private WebPageClient webViewClient;
    private WebChromeClient chromeClient;
    private ProgressPresenter progressPresenter;
    private JsCallback callback;
    /**
     * Becomes true once the page sets a title through setPageTitle. After that, the document title
     * from onProgressChanged no longer replaces it. It is never reset.
     */
    private boolean titleOverridden = false;
    /**
     * Gates document titles in onProgressChanged. It is set by setTitleVisible and setPageTitle.
     */
    private boolean pageReady;
    private DWebViewJsApi jsApi;
    /**
     * Last title the page supplied. It is reapplied whenever the page makes the title bar visible.
     */
    private String pendingTitle;

    public void setCallback(JsCallback callback) {
        this.callback = callback;
    }

    /**
     * The clients are installed before the JS object is added. createChromeClient also builds the
     * progress presenter, so the presenter exists before the first page event.
     */
    public void bindWebView(DWebView webView) {
        DWebView.setWebContentsDebuggingEnabled(false);
        WebViewHelper.configure(webView);
        webView.setWebChromeClient(createChromeClient());
        webView.setWebViewClient(createWebViewClient());
        jsApi = createJsApi();
        webView.addJavascriptObject(jsApi, DWebViewJsApi.JS_BRIDGE_NAME2);
    }

    /**
     * Builds the cached client on first use and returns what its goBack reports for the view.
     */
    public boolean shouldOverrideUrl(WebView view) {
        WebPageClient client = createWebViewClient();
        return AppUtils.isEmpty(client) ? false : client.goBack(view);
    }

    private DWebViewJsApi createJsApi() {
        // The JsApi instance is kept, but each call installs a fresh host adapter. interceptUrl
        // calls this on every intercepted URL, so the host is replaced each time.
        if (AppUtils.isEmpty(jsApi)) {
            jsApi = new DWebViewJsApi(viewContext());
        }
        jsApi.setHost(new DWebViewJsApi.JsListenerAdapter() {
            @Override
            public void setTitleVisible(boolean isVisible) {
                if (!AppUtils.isEmpty(getView())) {
                    // Hiding the title bar also blocks document titles. Showing it reapplies
                    // pendingTitle, which is still null if the page never set one.
                    pageReady = isVisible;
                    setTitleBarVisible(isVisible);
                    if (pageReady) {
                        setTitle(pendingTitle);
                    }
                }
            }

            @Override
            public void setPageTitle(String title) {
                if (!AppUtils.isEmpty(getView())) {
                    // Marks the page ready and pins this title against later document titles.
                    pageReady = true;
                    titleOverridden = true;
                    pendingTitle = title;
                    setTitle(pendingTitle);
                }
            }

            @Override
            public void setTitleBarColor(String titleBarColor) {
                try {
                    // Color.parseColor throws for unknown strings such as "bluish" but accepts
                    // forms like "#FF0000". The exception is swallowed, so a bad colour leaves the
                    // bar unchanged.
                    setStatusBarColor(Color.parseColor(titleBarColor));
                } catch (Exception e) {
                }
            }

            @Override
            public void setStatusBarStyle(String color, boolean darkMode, boolean onlyPanel) {
                try {
                    setStatusBarColorWithOptions(Color.parseColor(color), darkMode, onlyPanel);
                } catch (Exception e) {
                }
            }

            @Override
            public void openNewPage(String pageType, String pageId, String pageParam, String extend) {
                if (!AppUtils.isEmpty(getView()) && !AppUtils.isEmpty(pageId)) {
                    // Only pageId is used. pageType, pageParam and extend are ignored, and an
                    // empty pageId opens nothing.
                    ActivityRouter.openWebNews(viewContext(), pageId);
                }
            }

            @Override
            public void goBack2() {
                // goBack2 maps to closeWebPage and finishPage2 to reloadPage, both through the
                // callback.
                closeWebPage();
            }

            @Override
            public void finishPage2() {
                reloadPage();
            }

            @Override
            public void openWebNewsPage(String jsonPageInfo, boolean isNewTask, String sourceRef) {
                JsNavigator.openUrl(viewContext(), isNewTask, jsonPageInfo);
            }

            @Override
            public ViewGroup getContainer() {
                return getContainerView();
            }

            @Override
            public FragmentActivity getActivity() {
                return getHostActivity();
            }

            @Override
            public void setLoadingVisible(boolean visible) {
                setProgressVisible(visible);
            }
        });
        return jsApi;
    }

    private Context viewContext() {
        // Needs an attached view, and throws if getView() returns null.
        return getView().getContext();
    }

    private WebChromeClient createChromeClient() {
        if (!AppUtils.isEmpty(chromeClient)) {
            return chromeClient;
        }
        // Built before the client so onProgressChanged can feed it. It stays null when the view
        // supplies no ProgressProxy.
        progressPresenter = createProgressPresenter();
        chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                String originTitle = view.getTitle();
                // The document title is shown only when it is non-blank, the page has not set its
                // own title, and the page is marked ready.
                if (!AppUtils.isBlank(originTitle) && !titleOverridden && pageReady) {
                    setTitle(originTitle);
                }
                if (!AppUtils.isEmpty(progressPresenter)) {
                    progressPresenter.onProgressChanged(view, newProgress);
                }
            }
        };
        return chromeClient;
    }

    private WebPageClient createWebViewClient() {
        // Cached, so shouldOverrideUrl and bindWebView share one client and its counters.
        if (!AppUtils.isEmpty(webViewClient)) {
            return webViewClient;
        }
        webViewClient = new WebPageClient() {
            @Override
            protected boolean interceptUrl(WebView view, String url) {
                // When the view is not set to open links in a new page, returns false so the
                // WebView loads the URL in place. Otherwise JsNavigator decides.
                return !getView().isOpenInNewPage() ? false : JsNavigator
                        .openPageWithFallback(createJsApi(), view, url, true);
            }

            @Override
            public boolean isAllowedUrl(String url) {
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!AppUtils.isEmpty(progressPresenter)) {
                    progressPresenter.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!AppUtils.isEmpty(progressPresenter)) {
                    progressPresenter.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (!AppUtils.isEmpty(progressPresenter)) {
                    progressPresenter.onReceivedError(view, errorCode, description, failingUrl);
                }
                // Any load error hides the progress indicator and switches the load hint to the
                // error state.
                setProgressVisible(false);
                showError();
            }

            @Override
            protected String getErrorPageUrl() {
                return null;
            }

        };
        webViewClient.setPageListener(new WebPageClient.PageListener() {
            @Override
            public void onLoadError(String url) {

            }

            @Override
            public void onLoadStart(String url) {
                // Only http and https loads switch back to content. Other schemes leave the
                // current hint as it is.
                if (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) {
                    showContent();
                }
            }

            @Override
            public void onLoadFinish(String url) {
                if (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) {
                    // Counters are reset only for http and https. The progress indicator is hidden
                    // for every finished load.
                    webViewClient.resetCounters();
                }
                setProgressVisible(false);
            }

        });
        return webViewClient;
    }

    private ProgressPresenter createProgressPresenter() {
        final ProgressProxy progressProxy = getView().getProgressProxy();
        // Returns any existing presenter unchanged. A new one needs a non-null ProgressProxy from
        // the view, otherwise the result is null.
        if (AppUtils.isEmpty(progressPresenter) && !AppUtils.isEmpty(progressProxy)) {
            progressPresenter = new ProgressPresenter(progressProxy);
        }
        return progressPresenter;
    }

    @Override
    public Object getLoadHintTarget() {
        // Error and content hints cover the view's container.
        return getView().getContainer();
    }

    @Override
    public HintConfig getLoadHintConfig() {
        return getView().getLoadHintManagerConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!AppUtils.isEmpty(jsApi)) {
            // Releases only the bridge object and the progress presenter; the clients stay cached
            // on this presenter.
            jsApi.release();
        }
        if (!AppUtils.isEmpty(progressPresenter)) {
            progressPresenter.release();
        }
    }

    @Override
    public void onReload(@LoadHintManager.AReloadType int reloadType, View extraView) {
        if (!AppUtils.isEmpty(getView())) {
            super.onReload(reloadType, extraView);
            // Reload types 3 and 4 reset the client's counters before refreshing. Every other type
            // only runs the superclass handling.
            switch (reloadType) {
                case 3:
                case 4:
                    // 无网络时继续显示错误页，否则重新加载
                    if (!AppUtils.isNetworkAvailable(viewContext())) {
                        showError();
                        break;
                    }
                    if (!AppUtils.isEmpty(webViewClient)) {
                        webViewClient.resetCounters();
                    }
                    reloadData();
                    break;
                default:
                    break;
            }
        }
    }

    private void reloadData() {
        getView().refresh();
    }

    @Override
    public void setTitleBarVisible(boolean isVisible) {
        if (!AppUtils.isEmpty(callback)) {
            callback.setTitleBarVisible(isVisible);
        }
    }

    @Override
    public void setTitle(String title) {
        if (!AppUtils.isEmpty(callback)) {
            callback.setTitle(title);
        }
    }

    @Override
    public void setStatusBarColorWithOptions(Integer color, boolean darkMode, boolean onlyPanel) {
        if (!AppUtils.isEmpty(callback)) {
            callback.setStatusBarColorWithOptions(color, darkMode, onlyPanel);
        }
    }

    @Override
    public void setStatusBarColor(Integer color) {
        if (!AppUtils.isEmpty(callback)) {
            callback.setStatusBarColor(color);
        }
    }

    @Override
    public void showShareDialog(String title, String desc, String url, String titleBarColor) {
        if (!AppUtils.isEmpty(callback)) {
            callback.showShareDialog(title, desc, url, titleBarColor);
        }
    }

    @Override
    public void closeWebPage() {
        if (!AppUtils.isEmpty(callback)) {
            callback.closeWebPage();
        }
    }

    @Override
    public void reloadPage() {
        if (!AppUtils.isEmpty(callback)) {
            callback.reloadPage();
        }
    }

    @Override
    public ViewGroup getContainerView() {
        return !AppUtils.isEmpty(callback) ? callback.getContainerView() : null;
    }

    @Override
    public FragmentActivity getHostActivity() {
        return !AppUtils.isEmpty(callback) ? callback.getHostActivity() : null;
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (!AppUtils.isEmpty(callback)) {
            callback.setProgressVisible(visible);
        }
    }

    /**
     * Lets a caller create the progress presenter late, for example once the view's ProgressProxy
     * exists.
     */
    public void ensureProgressPresenter() {
        if (AppUtils.isEmpty(progressPresenter)) {
            progressPresenter = createProgressPresenter();
        }
    }

}
