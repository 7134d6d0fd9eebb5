/*
 * Hosts a CommonWebView inside a cached fragment view and loads AppConstants.H5_URL. The web view
 * is created in code and gets two clients. One serves some requests from ResourceLoader and
 * forwards page events to an optional PageEventListener. The other forwards progress and JS alerts
 * and confirms to an optional JsDialogListener. Subclasses change behaviour through the create*
 * factories and shouldLoadOnCreate. Loading goes through loadContent, which checks the network and
 * toggles the host MainPigActivity's loading indicator. Load errors show the error layout, and
 * tapping it retries. The fragment observes AppObservable from first view creation until
 * onDestroy.
 */
package com.pelraria.busniess.pig.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pelraria.business.AppConstants;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.busniess.nativeh5.listener.JsDialogListener;
import com.pelraria.busniess.nativeh5.listener.PageEventListener;
import com.pelraria.busniess.nativeh5.listener.WebCallback;
import com.pelraria.busniess.nativeh5.view.widget.ChromeClientBase;
import com.pelraria.busniess.nativeh5.view.widget.CommonWebView;
import com.pelraria.busniess.nativeh5.view.widget.WebViewClientBase;
import com.pelraria.busniess.pig.activity.MainPigActivity;
import com.pelraria.busniess.pig.utils.ResourceLoader;
import com.pelraria.lib.common.util.NetworkUtils;
import com.pelraria.walkmonkey.R;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.util.Observable;
import java.util.Observer;

public class H5Fragment extends Fragment implements Observer {
    /**
     * Kept across view recreation, so the web view and its page survive when the fragment's view
     * is rebuilt.
     */
    private View rootView;//缓存fragment view
    protected CommonWebView webView;
    private FrameLayout webContainer;
    protected String url;
    protected RelativeLayout errorLayout;
    private boolean userVisible;
    private ChromeClientBase chromeClient;
    private WebViewClientBase viewClient;

    private PageEventListener pageListener;
    private JsDialogListener jsListener;
    /**
     * Decides which URLs are answered locally in shouldInterceptRequest.
     */
    ResourceLoader resourceLoader = new ResourceLoader();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // initUrl has to run before refreshPage so that loadContent has a URL. The observer is
            // registered only on first creation and removed in onDestroy.
            rootView = inflater.inflate(R.layout.activity_pig_h5, container, false);
            initUrl();
            initViews();
            if (shouldLoadOnCreate()) {
                refreshPage();
            }
            AppObservable.getInstance().addObserver(this);
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Forwards resume to the web view through both CommonWebView's own method and the
            // standard one; onPause mirrors this.
            webView.onWebResume();
            webView.onResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Can be called before onCreateView, so the web view may still be null.
        if (userVisible) {
            if (webView != null) {
                webView.getClientTmptime();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onWebPause();
            webView.onPause();
        }
    }

    private void initViews() {
        webContainer = (FrameLayout) rootView.findViewById(R.id.webViewContainer);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.error_layout);

        // Created in code with the activity rather than inflated from the layout.
        webView = new CommonWebView(getActivity());

        // The listeners are created before the clients so the clients see them; the base versions
        // return null.
        pageListener = createPageListener();
        jsListener = createJsListener();
        //webview处理
        chromeClient = new ChromeClient(this);
        viewClient = new ClientHandler(getActivity(), webView, createWebCallback());
        webView.setWebViewClient(viewClient);
        webView.setWebChromeClient(chromeClient);
        // Added as child 0 of the container and sized to fill it in both directions.
        webContainer.addView(webView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });

        webView.setFocusable(true);
        // Gives the web view focus so that it receives key input.
        webView.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);
    }

    private void initUrl() {
        url = AppConstants.H5_URL;
    }

    /**
     * 有网络时加载页面，否则显示错误布局
     */
    private void loadContent() {
        // With a network, the host's loading indicator is shown, the error layout is hidden and
        // the URL is loaded. Without one, the error layout is shown and no request is made. Both
        // branches require the host to be MainPigActivity.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            ((MainPigActivity) getActivity()).showLoading(0);
            errorLayout.setVisibility(View.GONE);
            webView.loadUrl(url);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            ((MainPigActivity) getActivity()).hideLoading();
        }
    }

    /**
     * Both onCreateView and retry load through refreshPage, then startLoading, then loadContent.
     */
    private void refreshPage() {
        startLoading();
    }

    private void startLoading() {
        loadContent();
    }

    /**
     * 网络错误等其他错误
     */
    private void showError() {
        // Called from onReceivedError; shows the error layout and hides the host's loading
        // indicator.
        errorLayout.setVisibility(View.VISIBLE);
        webView.loadUrl("");
        ((MainPigActivity) getActivity()).hideLoading();
    }

    /**
     * 释放WebView资源
     */
    private void releaseWebView() {
        // The view is removed from its container first, then stopped, hidden, emptied and
        // destroyed. Exceptions are printed and not rethrown, so onDestroy still goes on to
        // unregister the observer.
        try {
            webContainer.removeAllViews();
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object obj) {
        if (obj instanceof AppEvent) {
            AppEvent appEvent = (AppEvent) obj;
            int state = appEvent.getType();
            switch (state) {
                // On event 1, the page reloads only if the network is available and the host's
                // loading indicator is still showing.
                case 1:
                    boolean networkAvail = NetworkUtils.isNetworkAvailable(getContext());
                    if (networkAvail) {
                        MainPigActivity pigActivity = (MainPigActivity) getActivity();
                        if (pigActivity.isLoadingVisible() && webView != null) {
                            webView.reload();
                        }
                    }
                    break;
                // On event 4, Boolean data true calls switchOn and false calls switchOff; data of
                // any other kind is ignored.
                case 4:
                    if (webView != null) {
                        Object object = appEvent.getData();
                        if (object instanceof Boolean) {
                            Boolean modify = (Boolean) object;
                            if (modify) {
                                webView.switchOn();
                            } else {
                                webView.switchOff();
                            }
                        }
                    }
                    break;
            }
        }
    }


    /**
     * 重新从服务器下载页面
     */
    protected void retry() {
        refreshPage();
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    public String getCurrentUrl() {
        // Returns the url field; it falls back to the web view's current URL only when that field
        // is null or empty.
        String curUrl = url;
        if (TextUtils.isEmpty(curUrl)) {
            if (webView != null) {
                curUrl = webView.getUrl();
            }
        }
        return curUrl;
    }

    public boolean goBack() {
        // Returns true when the web view handled the back step, so the caller can skip its own
        // back handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWebView();
        AppObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is passed on to the chrome client; any other code stops here.
        if (requestCode == 1) {
            if (chromeClient != null) {
                chromeClient.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private class ClientHandler extends WebViewClientBase {
        ClientHandler(Activity activity, WebView webView, WebCallback callback) {
            super(activity, webView, callback);

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String newUrl) {
            if (resourceLoader.canIntercept(newUrl)) {
                WebResourceResponse response = resourceLoader.loadResponse(H5Fragment.this.getContext(), newUrl);
                if (response != null) {
                    return response;
                }
                return super.shouldInterceptRequest(view, newUrl);
            }
            return super.shouldInterceptRequest(view, newUrl);
        }

        @TargetApi(21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String newUrl = request.getUrl().toString();
            if (resourceLoader.canIntercept(newUrl)) {
                WebResourceResponse response = resourceLoader.loadResponse(H5Fragment.this.getContext(), newUrl);
                if (response != null) {
                    return response;
                }
                return super.shouldInterceptRequest(view, newUrl);
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (pageListener != null) {
                boolean deal = pageListener.shouldOverrideUrlLoading(view, url);
                if (deal) {
                    return deal;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (pageListener != null) {
                pageListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pageListener != null) {
                pageListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showError();
            if (pageListener != null) {
                pageListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }

    private class ChromeClient extends ChromeClientBase {
        public ChromeClient(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (jsListener != null) {
                jsListener.onProgressChanged(view, newProgress);
            }

        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            if (jsListener != null) {
                boolean deal = jsListener.onJsAlert(webView, url, message, result);
                if (deal) {
                    return true;
                }
                return super.onJsAlert(webView, url, message, result);
            }
            return super.onJsAlert(webView, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            if (jsListener != null) {
                boolean deal = jsListener.onJsConfirm(view, url, message, result);
                if (deal) {
                    return true;
                }
                return super.onJsConfirm(view, url, message, result);
            }
            return super.onJsConfirm(view, url, message, result);
        }
    }

    public CommonWebView getWebView() {
        return this.webView;
    }

    /**
     * 自定义页面监听。可以 根据 业务 进行特殊处理
     */
    protected PageEventListener createPageListener() {
        return null;
    }

    /**
     * 自定义Js的alert confirm处理
     */
    protected JsDialogListener createJsListener() {
        return null;
    }

    /**
     * Default is null, which is passed to ClientHandler as its callback.
     */
    protected WebCallback createWebCallback() {
        return null;
    }

    /**
     * 是否在onCreateView中加载URL
     *
     * @return true 在onCreateView中加载
     * false 不在onCreateView中加载
     */
    protected boolean shouldLoadOnCreate() {
        return true;
    }
}
