/*
 * Decides whether a link inside a WebView should leave the page. Links ending in the APK extension
 * go to the system downloader, and other links open through ActivityRouter.openWebNews. openPage
 * and openPageWithFallback act only when the page type is news or a jump is forced, and then use
 * the WebView's last hit test to require a tap on an image or link. openUrl skips the hit test and
 * acts whenever forceJump is set. getPageType reads the page type from a settings JSON.
 */
package com.peltebex.luckycat.common.jsapi;

import android.content.Context;
import android.webkit.WebView;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.system_download.SystemFileDownloadConfig;
import com.melrivik.core.common.system_download.SystemFileDownloader;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.common.util.ActivityRouter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView 内链接跳转处理：按页面类型打开新闻页，下载链接交给系统下载。
 */
public final class JsNavigator {

    private static final String TAG = JsNavigator.class.getSimpleName();

    /**
     * 文章详情页跳转类型
     * news：文章
     */
    public static final String NEWS_PAGE_TYPE = "news";

    /**
     * Returns "news" only for an exact match of pageType; any other value, a blank one or
     * unparsable JSON gives null.
     */
    public static String getPageType(String settingJson) {
        String resultId = null;
        try {
            JSONObject jsonObject = new JSONObject(settingJson);
            String pageType = jsonObject.optString("pageType");
            if (!AppUtils.isBlank(pageType)) {
                switch (pageType) {
                    case NEWS_PAGE_TYPE:
                        resultId = NEWS_PAGE_TYPE;
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultId;
    }


    public static boolean openPage(JsApi jsApi, WebView webView, String url) {
        return openPageWithFallback(jsApi, webView, url, false);
    }


    /**
     * forceJump replaces whatever page type jsApi reports with news, so it also works for a page
     * that set none. The result is true only when handleHitTest opened or downloaded something.
     */
    public static boolean openPageWithFallback(JsApi jsApi, WebView webView, String url, boolean forceJump) {
        boolean isJump = false;
        if (AppUtils.isNullOrEmpty(jsApi)) {
            return false;
        }
        if (AppUtils.isNullOrEmpty(webView)) {
            return false;
        }
        if (AppUtils.isBlank(url)) {
            return false;
        }
        Context context = webView.getContext();
        String pageType = jsApi.getPageType();
        if (forceJump) {
            pageType = NEWS_PAGE_TYPE;
        }
        if (AppUtils.isNullOrEmpty(context)) {
            return false;
        }
        if (AppUtils.isBlank(pageType)) {
            return false;
        }
        switch (pageType) {
            case NEWS_PAGE_TYPE:
                isJump = handleHitTest(context, webView, url);
                break;
            default:
                if (forceJump) {
                    isJump = handleHitTest(context, webView, url);
                }
        }
        return isJump;
    }

    /**
     * No hit-test check: with forceJump true and a non-blank url it always acts and returns true,
     * and with forceJump false it does nothing.
     */
    public static boolean openUrl(Context context, boolean forceJump, String url) {
        if (!forceJump) {
            return false;
        }
        if (AppUtils.isNullOrEmpty(context)) {
            return false;
        }
        if (AppUtils.isBlank(url)) {
            return false;
        }
        if (isDownloadUrl(url)) {
            downloadFile(context, url);
        } else {
            ActivityRouter.openWebNews(context, url);
        }
        return true;
    }

    private static boolean handleHitTest(Context context, WebView webView, String url) {
        boolean isJump = false;
        if (AppUtils.isNullOrEmpty(context)) {
            return false;
        }
        if (AppUtils.isNullOrEmpty(webView)) {
            return false;
        }
        if (AppUtils.isBlank(url)) {
            return false;
        }
        // A null hit-test result stops everything, even a download link.
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (AppUtils.isNullOrEmpty(hitTestResult)) {
            return false;
        }

        if (isDownloadUrl(url)) {
            downloadFile(context, url);
            isJump = true;
        } else {
            // Only taps on an image, a link, or an image with a link open the news page; any other
            // hit type returns false.
            int type = hitTestResult.getType();
            Logger.e("url>>" + url + "\ntype>>" + type);
            switch (type) {
                case WebView.HitTestResult.IMAGE_TYPE://点击图片
                case WebView.HitTestResult.SRC_ANCHOR_TYPE://点击链接
                case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE://点击图片有链接
                    ActivityRouter.openWebNews(context, url);
                    isJump = true;
                    break;
            }
        }
        return isJump;
    }

    /**
     * Checks only the suffix, so a query string after the extension keeps the url from counting as
     * a download.
     */
    private static boolean isDownloadUrl(String url) {
        return StringUtils.endsWithAny(url, new CharSequence[]{SystemFileDownloader.APK_EXTENSION});
    }

    /**
     * Builds a download config for the url and hands it to the shared SystemFileDownloader
     * instance.
     */
    public static void downloadFile(Context context, String downloadUrl) {
        SystemFileDownloader.getInstance().requestAndDownload(context, SystemFileDownloadConfig.create(context, downloadUrl));
    }


}
