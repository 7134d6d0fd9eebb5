/*
 * Routes app-link Uris to their targets. The part of the decoded URL before the first '?' picks
 * one of two fixed links, and the text split off by the '?extra=' prefix is handed on. The
 * web-view link parses that JSON into a BannerPushJump for BannerPushJumper; the normal-page link
 * passes the raw JSON to AppLinkRouter.openLink. Each outcome reaches the caller's JumpCallback
 * through notifySuccess or notifyFailure.
 */
package com.peltebex.luckycat.business.applink.route;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppLauncher;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.lifecycle.foreground.AppForegroundTracker;
import com.peltebex.luckycat.business.banner_push.BannerPushJumper;
import com.peltebex.luckycat.business.banner_push.bean.BannerPushJump;
import com.peltebex.luckycat.business.main.ui.MainActivity;
import com.peltebex.luckycat.common.bean.temp.OpenWith;

import java.net.URLDecoder;
import java.util.List;

/**
 * @Decsription 处理全部传入的Uri
 */
public class UriDispatcher {


    public static final String SCHEME_OPEN_WITH_WEBVIEW = "suixingou://common/openwithwebinner";
    public static final String SCHEME_NORMAL_PAGE = "suixingou://common/normal_page";
    /**
     * Both links share one scheme and host and differ only in path; each is compared whole against
     * the part of the URL before '?'.
     */
    public static final String[] SCHEMES = {SCHEME_OPEN_WITH_WEBVIEW, SCHEME_NORMAL_PAGE};

    /**
     * 处理Url跳转
     *
     * @param context
     * @param url
     */
    public static void dispatchLink(Context context, String url, JumpCallback jumpCallback) {
        if (AppUtils.isEmpty(url)
                || AppUtils.isNull(context)) {
            notifyFailure(jumpCallback);
            return;
        }
        // This method only parses the string; every check past null or empty is left to
        // dispatchUri.
        Uri uri = Uri.parse(url);
        dispatchUri(context, uri, jumpCallback);
    }

    /**
     * 分解Uri 解析参数
     *
     * @param uri
     */
    public static void dispatchUri(Context context, Uri uri, JumpCallback jumpCallback) {
        if (AppUtils.isNull(uri)
                || AppUtils.isNull(context)) {
            notifyFailure(jumpCallback);
            return;
        }
        StringBuilder logBuilder = new StringBuilder();
        String url = uri.toString();
        logBuilder.append("\n").append("uri>>" + uri);
        logBuilder.append("\n").append("url>>" + url);
        try {
            // Decoding before splitting turns percent-encoded JSON in the extra, such as
            // extra=%7B%22page_type%22...%7D, back into readable text; a malformed escape throws
            // IllegalArgumentException and fails the jump.
            url = URLDecoder.decode(url);
        } catch (IllegalArgumentException e) {
            notifyFailure(jumpCallback);
            return;
        }
        if (AppUtils.isEmpty(url)) return;
        logBuilder.append("\n").append("URLDecoder.decodeResponse(url)>>" + url);
        String scheme = uri.getScheme();
        logBuilder.append("\n").append("scheme>>" + scheme);
        String host = uri.getHost();
        logBuilder.append("\n").append("host>>" + host);
        int port = uri.getPort();
        logBuilder.append("\n").append("port>>" + port);
        String path = uri.getPath();
        logBuilder.append("\n").append("path>>" + path);
        List<String> pathSegments = uri.getPathSegments();
        logBuilder.append("\n").append("pathSegments>>" + pathSegments);
        String query = uri.getQuery();
        logBuilder.append("\n").append("query>>" + query);
        String extra = extractExtra(url);
        logBuilder.append("\n").append("extra>>" + extra);
        Logger.print(logBuilder.toString());
        String[] link = StringUtils.split(url, "?");
        // The launcher is started whenever MainActivity is not open, and this happens before the
        // link itself is validated.
        if (!AppForegroundTracker.isActivityOpen(MainActivity.class.getName())) {
            AppLauncher.startLauncherActivity(com.peltebex.luckycat.common.util.AppUtils.getAppContext());
        }
        if (AppUtils.isEmptyArray(link)) {
            notifyFailure(jumpCallback);
            return;
        }
        String realLink = link[0];
        if (StringUtils.equals(realLink, SCHEME_OPEN_WITH_WEBVIEW)) {
            openWithWebView(context, realLink, extra, jumpCallback);
        } else if (StringUtils.equals(realLink, SCHEME_NORMAL_PAGE)) {
            AppLinkRouter.openLink(context, realLink, extra, jumpCallback);
        } else {
            notifyFailure(jumpCallback);
        }
    }

    private final static String EXTRA_PARAM_NAME = "extra";

    /**
     * 分解Uri获取Extra字段
     *
     * @param url
     */
    private static String extractExtra(String url) {
        // The web-view link is tested first; the test is containment, so a URL that merely embeds
        // one of the links can still yield an extra.
        if (StringUtils.contains(url, SCHEME_OPEN_WITH_WEBVIEW)) {
            return extractExtraValue(url, SCHEME_OPEN_WITH_WEBVIEW);
        } else if (StringUtils.contains(url, SCHEME_NORMAL_PAGE)) {
            return extractExtraValue(url, SCHEME_NORMAL_PAGE);
        }
        return null;
    }

    /**
     * 抽取Extra字段
     *
     * @param url
     * @param scheme
     * @return
     */
    private static String extractExtraValue(String url, String scheme) {
        if (AppUtils.isEmpty(url)) return null;
        String extraPrefix = buildExtraPrefix(scheme);
        if (AppUtils.isBlank(scheme) || AppUtils.isBlank(extraPrefix)) return null;
        // The extra is taken as the first piece of splitting the URL on the whole prefix, rather
        // than on single characters.
        String[] split = StringUtils.splitByWholeSeparator(url, extraPrefix);
        if (AppUtils.isEmptyArray(split)) return null;
        return split[0];
    }

    /**
     * 组装新的Scheme
     *
     * @param base
     * @return
     */
    private static String buildExtraPrefix(String base) {
        String extra = "";
        return AppUtils.isBlank(base) ? extra : (base + "?" + EXTRA_PARAM_NAME + "=");
    }

    /**
     * 使用webView打开
     *
     * @param url
     * @param extra
     */
    private static void openWithWebView(Context context, String url, String extra, JumpCallback jumpCallback) {
        // 解析BannerPush实体
        OpenWith openWith = createOpenWith(url, extra);
        if (AppUtils.isNull(openWith)
                || AppUtils.isNull(context)) {
            notifyFailure(jumpCallback);
            return;
        }
        BannerPushJump bannerPushJump = openWith.getBannerPushJump();
        if (AppUtils.isNull(bannerPushJump)) {
            notifyFailure(jumpCallback);
            return;
        }
        // A missing open type is treated as failure before BannerPushJumper is called.
        if (AppUtils.isEmpty(bannerPushJump.getOpenType())) {
            notifyFailure(jumpCallback);
            return;
        }
        Logger.e(bannerPushJump);
        // BannerPushJumper's result is relayed into this class's callback, so callers see one
        // callback type for both links.
        BannerPushJumper.jumpWithCallback(context, bannerPushJump, new BannerPushJumper.JumpCallback() {
            @Override
            public void onSuccess() {
                notifySuccess(jumpCallback);
            }

            @Override
            public void onFailure() {
                notifyFailure(jumpCallback);
            }
        });
    }

    /**
     * 解析webView的跳转
     *
     * @param extra
     * @return
     */
    private static OpenWith createOpenWith(String link, String extra) {
        if (AppUtils.isEmpty(extra)) return null;
        OpenWith openWith = new OpenWith();
        try {
            // Any Gson error, not only a syntax error, returns null and so fails the whole jump;
            // the link argument is not used.
            openWith.setBannerPushJump(new Gson().fromJson(extra, BannerPushJump.class));
        } catch (Exception e) {
            return null;
        }
        return openWith;
    }

    /**
     * 失败回调
     *
     * @param jumpCallback
     */
    public static void notifyFailure(JumpCallback jumpCallback) {
        // Passing null as the callback is allowed throughout; the outcome is then simply dropped.
        if (AppUtils.isNull(jumpCallback)) return;
        jumpCallback.onFailure();
    }

    /**
     * 成功回调
     *
     * @param jumpCallback
     */
    public static void notifySuccess(JumpCallback jumpCallback) {
        if (AppUtils.isNull(jumpCallback)) return;
        jumpCallback.onSuccess();
    }

    public interface JumpCallback {

        void onSuccess();

        void onFailure();
    }
}
