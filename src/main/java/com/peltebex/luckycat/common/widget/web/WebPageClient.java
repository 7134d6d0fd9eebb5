/*
 * WebViewClient that sends navigations to in-app handlers or back into the same WebView, loads an
 * error page when loading fails, and reports page progress to a PageListener.
 * shouldOverrideUrlLoading chooses per URL between UriDispatcher, ActivityRouter, subclass hooks
 * and view.loadUrl. onReceivedError records the error code and loads the error page, and
 * onPageStarted and onPageFinished then report start, finish or error based on the counters and
 * errorCode. Start and finish are reported only for the first event after resetCounters, so it
 * must be called before each new load to get them again.
 */
package com.peltebex.luckycat.common.widget.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.LifecycleUtils;
import com.gx.easttv.core_framework.utils.NullUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.peltebex.luckycat.business.applink.route.UriDispatcher;
import com.peltebex.luckycat.common.util.ActivityRouter;
import com.peltebex.luckycat.global.AppConstants;

public class WebPageClient extends WebViewClient {

    public static final String BLANK_URL = "about:blank";

    /** last received error code */
    public int errorCode = 0; //0 means no error

    /** page start load counts*/
    public int startCount = 0;
    /** page finish load counts*/
    private int finishCount = 0;

    /** back stack position and size, tracked manually on API 21*/
    private int backIndex;
    private int backStackSize;

    /** error page url, cached when an error is received*/
    private String errorPageUrl;

    private PageListener pageListener;

    /**
     * 用于WebView回退按钮
     * @return true表示onBack事件被消费，false表示事件未被消费，继续回退
     */
    public boolean goBack(WebView webView){
        boolean ret = false;
        // On API 21 the history entry is loaded by URL instead of through WebView.goBack.
        // backIndex was set to the list size by the last shouldOverrideUrlLoading, and each call
        // steps it down by one: with 3 entries, the first call loads entry 2 and the next loads
        // entry 1.
        if (Build.VERSION.SDK_INT == 21) {
            WebBackForwardList backForwardList = webView.copyBackForwardList();
            if (!NullUtils.isNull(backForwardList)) {
                backIndex--;

                WebHistoryItem historyItem = backForwardList.getItemAtIndex(backIndex);
                if (!NullUtils.isNull(historyItem)) {
                    String url = historyItem.getUrl();
                    // Only a non-blank URL counts as handled; otherwise false lets the caller
                    // continue its own back handling.
                    if (!StringUtils.isEmpty(StringUtils.trim(url))) {
                        webView.loadUrl(url);
                        ret = true;
                    }
                }
            }
        } else {
            // Other API levels use the WebView's own history.
            if (webView.canGoBack()) {
                webView.goBack();
                ret = true;
            }
        }
        return ret;
    }

    /**
     * whether use app link to resolve scheme
     * false: use webview to intercept;
     * true: use app link to resolve uris;
     * */
    protected boolean isAppLinkEnabled(){
        // A subclass returns false to keep scheme URLs away from UriDispatcher; they then follow
        // the same path as other URLs.
        return true;
    }

    /**
     * url资源拦截
     * @return true 表示拦截成功，其他类型资源不需要WebView加载
     */
    protected boolean interceptUrl(WebView view, String url){
        // True marks the URL as handled, and nothing else loads it. This is checked after the
        // ActivityRouter branch.
        return false;
    }

    protected boolean shouldDelegateToSuper(String url){
        // True hands the URL to WebViewClient's default handling instead of loading it into the
        // view here.
        return false;
    }

    /**
     * @return 返回true的url交给ActivityRouter打开
     */
    protected boolean isAllowedUrl(String url){
        // Gates only the ActivityRouter branch; a URL refused here still reaches interceptUrl and
        // loadUrl.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.e("shouldOverrideUrlLoading>>" + url);
        // Records the history size before each navigation, so that goBack on API 21 starts
        // stepping from the newest entry.
        if (Build.VERSION.SDK_INT == 21) {
            backStackSize = view.copyBackForwardList().getSize();
            backIndex = backStackSize;
        }
        // Scheme links go to UriDispatcher, and the result comes back through onAppLinkOpened or
        // onAppLinkFailed. The WebView itself loads nothing for them.
        if (StringUtils.startsWithAny(url, UriDispatcher.SCHEMES) && isAppLinkEnabled()) {
            UriDispatcher.dispatchLink(view.getContext(), url, new UriDispatcher.JumpCallback() {
                @Override
                public void onSuccess() {
                    onAppLinkOpened();
                }

                @Override
                public void onFailure() {
                    onAppLinkFailed();
                }
            });
        } else {
            Logger.e("url>>" + url);
            if (isAllowedUrl(url)) {
                try {
                    // A URL that contains neither web prefix anywhere is opened by ActivityRouter
                    // outside the WebView. The test uses contains, so a URL with an http prefix
                    // inside it, such as in a query string, stays in the WebView.
                    if (!StringUtils.contains(url, AppConstants.HTTP_PREFIX) && !StringUtils.contains(url, AppConstants.HTTPS_PREFIX)) {
                        ActivityRouter.openUrl(view.getContext(), url);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // If opening fails, the error page is loaded when one is configured, and the
                    // URL still counts as handled.
                    String errorUrl = getErrorPageUrl();
                    if (!NullUtils.isEmpty(errorUrl)) {
                        view.loadUrl(errorUrl);
                    }
                    return true;
                }
            }
            // When interceptUrl returns true, handling ends here and nothing is loaded.
            if (interceptUrl(view, url)) {
            } else if (shouldDelegateToSuper(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                // Loading the URL here keeps the navigation in this view, and the final true stops
                // the WebView from also loading it.
                view.loadUrl(url);
            }
        }
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the request, so such pages do not load; this method loads no
        // error page itself.
        handler.cancel();
    }

    /**
     * Empty hooks for subclasses, called from the UriDispatcher callback.
     */
    protected void onAppLinkOpened() {
    }
    protected void onAppLinkFailed() {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.e("url>>" + url);
        startCount++;
        // While errorCode is non-zero, every start reports onLoadError, including the start of the
        // error page that onReceivedError loads. Otherwise only the first start since
        // resetCounters reports onLoadStart.
        if(errorCode == 0){
            if (null != pageListener && startCount == 1){
                pageListener.onLoadStart(url);
            }
        }else{
            if(null != pageListener) {
                pageListener.onLoadError(url);
            }
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.e("url>>" + url);
        finishCount ++;
        // Follows the same rule as onPageStarted, counted separately in finishCount.
        if(errorCode == 0){
            if (null != pageListener && finishCount == 1){
                pageListener.onLoadFinish(url);
            }
        }else{
            if(null != pageListener) {
                pageListener.onLoadError(url);
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Stays set until resetCounters, so every later start and finish event reports an error.
        this.errorCode = errorCode;

        saveErrorUrl();

        // The error page is loaded only when a URL is configured and the view's context is not
        // destroyed.
        if (!NullUtils.isNull(errorPageUrl) && !NullUtils.isNull(view) && !LifecycleUtils.isDestroyed(view.getContext())) {
            Logger.e("failingUrl>>" + failingUrl + "\nerrorCode>>" + errorCode + "\ndescription>>" + description);
            view.loadUrl(errorPageUrl);
        }

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    private void saveErrorUrl(){
        errorPageUrl = getErrorPageUrl();
    }

    /**
     * Subclasses override this to change the error page used by onReceivedError and by the
     * ActivityRouter failure path.
     */
    protected String getErrorPageUrl(){
        return AppConstants.ERROR_PAGE_URL;
    }

    /**
     * 重置errorPage标识符
     */
    public void resetCounters(){
        // Clears the error state and both counters, so the next load reports onLoadStart and
        // onLoadFinish once again.
        if(errorCode != 0){
            errorCode = 0;
        }
        startCount = 0;
        finishCount = 0;
    }

    /**
     * 页面加载监听接口
     */
    public interface PageListener{
        void onLoadStart(String url);
        void onLoadFinish(String url);
        void onLoadError(String url);
    }
    /**
     * Only one listener is held; null stops all reports.
     */
    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }
}
