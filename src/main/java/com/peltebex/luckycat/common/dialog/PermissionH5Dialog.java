/*
 * Full-screen web dialog that loads one URL given at construction and shows the page's title in
 * its header. setupViews requests full width and height scale, configures the WebView through
 * WebViewHelper, loads the URL and then binds the clients and back icon. The back icon dismisses,
 * and outside touches also close it. show() paints the window's decor view white after the base
 * show. It is opened from AgreementDialog's policy links.
 */
package com.peltebex.luckycat.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.sweet_dialog.anim.DialogAnimator;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.common.widget.web.WebViewHelper;

/**
 * 权限H5弹窗，展示隐私政策和服务条款
 */
public class PermissionH5Dialog extends SimpleBaseDialog<PermissionH5Dialog> {
    /*标题 web*/
    private String    url;
    private WebView   webView;
    private TextView  titleText;
    private ImageView backButton;

    public PermissionH5Dialog(Context context, String url) {
        super(context);
        this.url = url;
        // Turns off the base dialog's auto-dismiss setting for this dialog.
        setAutoDismiss(false);
    }

    @Override
    public View onCreateView() {
        View           view           = View.inflate(getContext(), R.layout.dialog_permission_h5, null);
        webView = findChildView(view, R.id.wv);
        backButton = findChildView(view, R.id.iv_title_back);
        titleText = findChildView(view, R.id.tv_title_content);
        return view;
    }

    @Override
    public void setupViews() {
        setCanceledOnTouchOutside(true);
        setShowAnimator((DialogAnimator) null);
        setDismissAnimator((DialogAnimator) null);
        setDimEnabled(true);
        // A scale of 1.0 for both width and height asks the base dialog to size this window to the
        // full screen.
        setWidthScale(1.0f);
        setHeightScale(1.0f);

        setupWebView();
        bindListeners();
    }

    @Override
    public void show() {
        // The decor background is set after super.show(); the null checks cover the case where the
        // window or its decor view is not available.
        super.show();
        Window window = getWindow();
        if (!AppUtils.isNull(window)) {
            View decorView = window.getDecorView();
            if (!AppUtils.isNull(decorView)) {
                decorView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    private void setupWebView() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_black_back);

        WebViewHelper.configure(webView);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The URL is loaded before bindListeners sets the WebViewClient and WebChromeClient.
        webView.loadUrl(url);

    }

    private void bindListeners() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView stop loading any page with a certificate error
                // rather than proceeding with it.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Null or empty titles are ignored, so the header keeps its previous text.
                if (!AppUtils.isEmptyString(title) && !AppUtils.isNull(titleText)) {
                    titleText.setText(title);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
