/*
 * Exposes native operations to web pages through a JS bridge. Each @JavascriptInterface method
 * takes an argument, which extractArgString turns into JSON text from a String, JSONObject or
 * JSONArray, plus a CompletionHandler, and answers through the send* helpers with Gson-built JSON
 * such as {"status":1,"data":{...}} or a bare status like {"status":-10000}. UI work (status bar,
 * titles, loading view, navigation, ad rendering) is delegated to a JsApiHost set via setHost and
 * posted to the main looper through mainHandler. Account, ads, push-permission, cache and
 * statistics calls go to singletons and static helpers. The state shared across calls is the
 * context, the host and the last page type, and release clears the context, the page type and any
 * queued posts.
 */
package com.peltebex.luckycat.common.jsapi;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.gx.easttv.core_framework.common.net.callback.NetCallback;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.LooperHandler;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.base.bean.enumparams.EventEnum;
import com.melrivik.core.common.dsbridge.CompletionHandler;
import com.melrivik.core.common.lifecycle.LifecycleRegistry;
import com.melrivik.core.common.lifecycle.handler.ActivityLifecycleHandler;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.util.ScreenUtils;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.ads_manager.AdsManager;
import com.peltebex.luckycat.business.ads_manager.AdsManager.AdsLoadCallback;
import com.peltebex.luckycat.business.ads_manager.AdsManager.AdsShowCallback;
import com.peltebex.luckycat.business.ads_manager.AdsPosConfig;
import com.peltebex.luckycat.business.applink.route.AppLinkRouter;
import com.peltebex.luckycat.business.applink.route.UriDispatcher.JumpCallback;
import com.peltebex.luckycat.business.manager.PushPermissionManager;
import com.peltebex.luckycat.business.manager.UserManager;
import com.peltebex.luckycat.business.mine.account.WalletApi;
import com.peltebex.luckycat.business.mine.bind.MobileBinding;
import com.peltebex.luckycat.business.mine.bind.ThirdPlatformBinder;
import com.peltebex.luckycat.business.mine.bind.UserLoader;
import com.peltebex.luckycat.business.mine.bind.UserLoader.UserLoadCallback;
import com.peltebex.luckycat.business.serverconfig.ServerConfigLoader;
import com.peltebex.luckycat.business.stat.dot.DotReporter;
import com.peltebex.luckycat.business.withdraw.presenter.WithdrawAuthHelper;
import com.peltebex.luckycat.business.withdraw.presenter.WithdrawAuthHelper.AuthFlowCallback;
import com.peltebex.luckycat.common.bean.AdsExtra;
import com.peltebex.luckycat.common.bean.Game;
import com.peltebex.luckycat.common.bean.User;
import com.peltebex.luckycat.common.net.CommonParams;
import com.peltebex.luckycat.common.util.ActivityRouter;
import com.peltebex.luckycat.common.util.ClipboardUtils;
import com.peltebex.luckycat.common.util.LuckyCatPrefs;
import com.peltebex.luckycat.serverbean.ServerUserBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供给前端使用的JsBridge
 * 拓展新的方法，在此处添加
 */
public class JsApi {
    protected static final String JS_BRIDGE_NAME = "MakeMoneyGameJsNative";
    /**
     * Used for clipboard, preferences, screen metrics and binding flows. It is nulled by release;
     * after that, getSceenConfig and toLoginPage fall back to the application context, while the
     * other methods that check it answer -10000.
     */
    private Context context;
    /**
     * Bound to the main looper. Methods parse their arguments on the calling thread and post host
     * and UI work here, so replies sent from those posted blocks go out on the main thread.
     */
    protected LooperHandler mainHandler;
    /**
     * May be null, so every use is guarded; the UI methods still reply success when no host is
     * attached.
     */
    protected JsApiHost host;
    /**
     * Written only by h5PageType, read through getPageType and reset to null by release.
     */
    private String pageType;

    /**
     * 带有 Context的构造器
     *
     * @param context
     */
    public JsApi(Context context) {
        // The handler is bound to the main looper whichever thread constructs the object.
        this.context = context;
        mainHandler = new LooperHandler(Looper.getMainLooper());
    }

    /**
     * Runnables already posted by bridge methods are dropped, so those calls never send their
     * reply. The host field is left as it is; setHost(null) detaches it.
     */
    public void release() {
        context = null;
        if (!AppUtils.isEmpty(mainHandler)) {
            // A null token removes every callback and message queued on this handler, not just one
            // kind.
            mainHandler.removeCallbacksAndMessages(null);
        }

        pageType = null;
    }

    public String getPageType() {
        return pageType;
    }

    /**
     * 更新状态栏颜色
     *
     * @param argJson
     * @param handler
     */
    @JavascriptInterface
    public void updateStatueBarColor(Object argJson, CompletionHandler<String> handler) {
        // Reads the keys statue_bar_color, is_fits_system_windows and is_status_bar_dark_font; the
        // two flags are true only for the exact string "1". For example,
        // {"statue_bar_color":"#000000","is_fits_system_windows":"1","is_status_bar_dark_font":"0"}
        // gives fitsSystemWindows true and darkFont false.
        Logger.e("argJson>>" + argJson);
        // Two gates come before parsing: an empty raw argument, and an argument type
        // extractArgString does not accept (such as a number), both answer -10000.
        if (AppUtils.isEmpty(argJson)) {
            sendFailure(handler);
            return;
        }
        final String json = extractArgString(argJson);
        if (AppUtils.isEmpty(json)) {
            sendFailure(handler);
            return;
        }
        // Only a malformed string throws here, which answers -10000; missing keys simply become
        // empty strings through optString.
        try {
            JSONObject jsonObject = new JSONObject(json);

            final String color = jsonObject.optString("statue_bar_color");
            final boolean fitsSystemWindows = StringUtils.equals(jsonObject.optString("is_fits_system_windows"), "1");
            final boolean darkFont = StringUtils.equals(jsonObject.optString("is_status_bar_dark_font"), "1");

            // The parsed values are final locals so the posted runnable can read them on the main
            // thread. Success is sent even when no host is attached.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isEmpty(host)) {
                        host.setStatusBarStyle(color, fitsSystemWindows, darkFont);
                    }

                    sendSuccess(handler);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            sendFailure(handler);
        }
    }

    /**
     * 更新标题栏颜色
     *
     * @param argJson
     * @param handler
     */
    @JavascriptInterface
    public void onUpdateTitleBarConfig(Object argJson, CompletionHandler<String> handler) {
        // Follows the same parse-then-post flow as updateStatueBarColor, but reads only
        // title_bar_color and passes it to the host unchanged.
        Logger.e("argJson>>" + argJson);
        if (AppUtils.isEmpty(argJson)) {
            sendFailure(handler);
            return;
        }
        final String json = extractArgString(argJson);
        if (AppUtils.isEmpty(json)) {
            sendFailure(handler);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            final String color = jsonObject.optString("title_bar_color");

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isEmpty(host)) {
                        host.setTitleBarColor(color);
                    }

                    sendSuccess(handler);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            sendFailure(handler);
        }
    }

    /**
     * 按需设置标题是否展示
     *
     * @param argJson
     * @param handler
     */
    @JavascriptInterface
    public void updateTitleVisibility(Object argJson, CompletionHandler<String> handler) {
        // The key is isShow, in camelCase, unlike the snake_case keys used elsewhere. Only the
        // string "1" shows the title, so "0", "true" or a missing key all hide it.
        Logger.e("argJson>>" + argJson);
        if (AppUtils.isEmpty(argJson)) {
            sendFailure(handler);
            return;
        }
        final String json = extractArgString(argJson);
        if (AppUtils.isEmpty(json)) {
            sendFailure(handler);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            final String isShow = jsonObject.optString("isShow");

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isEmpty(host)) {
                        host.setTitleVisible(StringUtils.equals("1", isShow));
                    }

                    sendSuccess(handler);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            sendFailure(handler);
        }
    }

    /**
     * 更新页面标题
     *
     * @param argJson
     * @param handler
     */
    @JavascriptInterface
    public void updatePageTitle(Object argJson, CompletionHandler<String> handler) {
        // page_title goes to the host as is; a missing key yields an empty title rather than a
        // failure.
        Logger.e("argJson>>" + argJson);
        if (AppUtils.isEmpty(argJson)) {
            sendFailure(handler);
            return;
        }
        final String json = extractArgString(argJson);
        if (AppUtils.isEmpty(json)) {
            sendFailure(handler);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            final String title = jsonObject.optString("page_title");

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isEmpty(host)) {
                        host.setPageTitle(title);
                    }

                    sendSuccess(handler);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            sendFailure(handler);
        }
    }

    /**
     * or 获取屏幕布局配置
     *
     * @param argsJson
     * @param handler
     */
    @JavascriptInterface
    public void getSceenConfig(Object argsJson, CompletionHandler<String> handler) {
        // Ignores its argument and replies with four layout values measured on the main thread, in
        // insertion order. For example:
        // {"status":1,"data":{"height_status_bar":72,"height_nav_bar":0,"height_notch":0,"height_main_tab":144.0}}.
        Logger.e("argJson>>" + argsJson);
        // The context may have been cleared by release, so it is restored from the application
        // context. The query fails only if that context is also unavailable.
        if (AppUtils.isEmpty(context)) {
            context = com.peltebex.luckycat.common.util.AppUtils.getAppContext();
        }
        if (AppUtils.isEmpty(context)) {
            sendFailure(handler);
            return;
        }
        try {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    int topPixel = ScreenUtils.getStatusBarHeight(context);
                    int bottomPixel = ScreenUtils.getNavigationBarHeight(context);

                    int notchHeight = ScreenUtils.getNotchHeight(context);
                    // The notch width only goes to the log; the reply carries the notch height
                    // alone.
                    int notchWidth = ScreenUtils.getNotchWidth(context);

                    Logger.e("StatusBarHeight>>" + topPixel + "\nNavBarHeight>>" + bottomPixel + "\nNotchHeight>>" + notchHeight + "\nNotchWidth>>" + notchWidth);

                    // getDimension returns pixels as a float, so height_main_tab is serialised
                    // with a decimal part, while the other three values are integers.
                    float mianTabHeightPixel = context.getResources().getDimension(R.dimen.main_tab_height);
                    Map<String, Object> data = new LinkedHashMap<>();
                    //状态栏高度
                    data.put("height_status_bar", topPixel);
                    //导航栏高度
                    data.put("height_nav_bar", bottomPixel);
                    //刘海屏高度
                    data.put("height_notch", notchHeight);
                    //主tab栏高度
                    data.put("height_main_tab", mianTabHeightPixel);

                    sendSuccessWithData(data,handler);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            sendFailure(handler);
        }
    }

    /**
     * 更新原生loading页的展示和响应事件
     *
     * @param argJson
     * @param handler
     */
    @JavascriptInterface
    public void updateLoadingPage(Object argJson, CompletionHandler<String> handler) {
        // The loading view is shown only when is_show is "1"; any other value, including a missing
        // key, hides it.
        Logger.e("argJson>>" + argJson);
        if (AppUtils.isEmpty(argJson)) {
            sendFailure(handler);
            return;
        }
        final String json = extractArgString(argJson);
        if (AppUtils.isEmpty(json)) {
            sendFailure(handler);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            final boolean isShow = StringUtils.equals(jsonObject.optString("is_show"), "1");

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isEmpty(host)) {
                        host.setLoadingVisible(isShow);
                    }

                    sendSuccess(handler);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            sendFailure(handler);
        }
    }

    /**
     * 打开新页面
     *
     * @param argsJson
     * @param handler
     */
    @JavascriptInterface
    public void onOpenNewPage(Object argsJson, CompletionHandler<String> handler) {
        // The host gets page_url, page_title and page_type as parsed fields, plus the whole
        // normalised argument string, so it can read keys this method does not extract.
        Logger.e("argJson>>" + argsJson);
        if (AppUtils.isEmpty(argsJson)) {
            sendFailure(handler);
            return;
        }
        final String argJson = extractArgString(argsJson);
        if (AppUtils.isEmpty(argJson)) {
            sendFailure(handler);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(argJson);
            // A missing page_url reaches the host as an empty string; it is not checked here.
            final String url = jsonObject.optString("page_url");
            final String title = jsonObject.optString("page_title");

            final String type = jsonObject.optString("page_type");

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isEmpty(host)) {
                        host.openNewPage(title, url, type, argJson);
                    }

                    sendSuccess(handler);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            sendFailure(handler);
        }
    }

    /**
     * or 返回上一级页面-只是页面返回动作
     *
     * @param argsJson
     * @param handler
     */
    @JavascriptInterface
    public void goBack(Object argsJson, CompletionHandler<String> handler) {
        // Replies success before the back action is posted, so the page gets its answer even when
        // no host is attached. The argument is not read.
        sendSuccess(handler);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!AppUtils.isEmpty(host)) {
                    host.goBack2();
                }
            }
        });
    }

    /**
     * or 结束当前页面
     *
     * @param argsJson
     * @param handler
     */
    @JavascriptInterface
    public void finishPage(Object argsJson, CompletionHandler<String> handler) {
        // Uses the same order as goBack: the reply goes out first, and finishPage2 runs later on
        // the main thread.
        sendSuccess(handler);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!AppUtils.isEmpty(host)) {
                    host.finishPage2();
                }
            }
        });
    }

    /**
     * or 获取用户信息
     *
     * @param argsJson
     * @param handler
     */
    @JavascriptInterface
    public void getUserInfo(Object argsJson, CompletionHandler<String> handler) {
        // A logged-out user gets -10001 and nothing is loaded. Otherwise the user comes from
        // UserLoader, and both a null user and a load failure answer -10000.
        if (!UserManager.getInstance().isLoggedIn()) {
            sendStatus(handler, -10001);
            return;
        }

        UserLoader.loadUser(com.peltebex.luckycat.common.util.AppUtils.getAppContext(), new UserLoadCallback() {
            @Override
            public void onUserLoaded(User user) {
                if (AppUtils.isEmpty(user)) {
                    sendFailure(handler);
                } else {
                    sendUserInfo(user, handler);
                }
            }

            @Override
            public void onLoadFailed() {
                sendFailure(handler);
            }
        });
    }

    /**
     * 发送用户信息
     *
     * @param user
     * @param handler
     */
    private void sendUserInfo(User user, CompletionHandler<String> handler) {
        // Builds the reply from two sources: account id, token, uid and device id come from
        // UserManager, while mobile, nickname and avatar come from the loaded User. The binding
        // checks are turned into the strings "1" or "0" rather than booleans.
        if (AppUtils.isEmpty(user)) {
            sendFailure(handler);
        } else {
            UserManager userManager = UserManager.getInstance();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accid", userManager.getAccountId());
            data.put("login_token", userManager.getToken());
            data.put("mobile", user.getMobile());
            data.put("nick_name", user.getNickName());
            data.put("avatar_url", user.getAvatarUrl());
            data.put("login_type", CommonParams.getUserFlag());
            data.put("muid", userManager.getUid());
            data.put("sm_deviceid", userManager.getDeviceId());

            //微信绑定状态:0未绑定，1绑定
            boolean isBindWX = ThirdPlatformBinder.isPlatformBound(2);
            data.put("bind_account_type_wx", isBindWX ? "1" : "0");
            //手机号绑定状态:0未绑定，1绑定
            boolean isPhoneBound = MobileBinding.isMobileBound();
            data.put("bind_account_type_phone", isPhoneBound ? "1" : "0");

            // This reply carries the login token, so sendMap logs only its status.
            sendSuccessWithData(data, handler);
        }
    }

    /**
     * 跳转登录页
     *
     * @param argsJson
     * @param handler
     */
    @JavascriptInterface
    public void toLoginPage(Object argsJson, CompletionHandler<String> handler) {
        // There are three outcomes. A non-member goes straight to the logout-and-login flow. A
        // member is checked with a no-cache user fetch, where a null bean or a nonzero code also
        // starts that flow and code 0 answers -20000. A network error answers -10000.
        if (AppUtils.isEmpty(context)) {
            context = com.peltebex.luckycat.common.util.AppUtils.getAppContext();
        }
        if (AppUtils.isEmpty(context)) {
            sendFailure(handler);
            return;
        }

        if (!UserManager.getInstance().isMember()) {
            //已退出登录
            sendLogoutResult(handler);
            return;
        }

        WalletApi.getInstance().fetchUserInfoNoCache(hashCode(), new NetCallback<ServerUserBean, User>() {
            @Override
            public void onSuccess(User dbBean, ServerUserBean serverUserBean, @Nullable Response response) {
                if (AppUtils.isEmpty(serverUserBean) || serverUserBean.code != 0) {
                    //失效
                    sendLogoutResult(handler);
                } else {
                    sendStatus(handler, -20000);
                }
            }

            @Override
            public void onError(String uniqueKey, String msg, @Nullable Response response, @Nullable Exception exception) {
                sendFailure(handler);
            }
        });
    }

    /**
     * 发送登录失效结果
     *
     * @param handler
     */
    private void sendLogoutResult(CompletionHandler<String> handler) {
        // Logs out only if still logged in, then opens the login page. The handler is not
        // completed here; the reply waits until the lifecycle listener below receives an event.
        if (UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().logout(EventEnum.LOGOUT_AUTO);
        }

        // Each callback unregisters the listener before replying, so a later event cannot answer
        // the same handler again. onDataEvent replies success only when the user is logged in with
        // a non-empty account id; handleEvent always replies -10000.
        ActivityLifecycleHandler lifecycleHandler = new ActivityLifecycleHandler() {
            @Override
            public void onDataEvent(Activity activity, String str, String str1) {
                LifecycleRegistry.getInstance().unregister(this);
                Logger.e("onFinish>>" + activity.getClass().getName() + "\nstr>>" + str + "\nstr1>>" + str1);
                UserManager userMgr = UserManager.getInstance();

                if (userMgr.isLoggedIn() && !AppUtils.isEmpty(userMgr.getAccountId())) {
                    sendSuccess(handler);
                } else {
                    sendFailure(handler);
                }
            }

            @Override
            public void handleEvent(Activity activity) {
                LifecycleRegistry.getInstance().unregister(this);
                Logger.e("_onError>>" + activity.getClass().getName());
                //报错了
                sendFailure(handler);
            }
        };
        // Any earlier registration of this listener is removed, then it is registered under its
        // key. The same key is passed as the tag to openLoginWithTag, and registration comes first
        // so the listener is in place before the login page starts.
        String tag = LifecycleRegistry.keyFor(lifecycleHandler);
        LifecycleRegistry.getInstance().unregister(lifecycleHandler);
        LifecycleRegistry.getInstance().registerWithKey(tag, lifecycleHandler);
        ActivityRouter.openLoginWithTag(com.peltebex.luckycat.common.util.AppUtils.getAppContext(), tag);
    }

    /**
     * or 获取公参---用于和原生公参合并再发起请求
     *
     * @param argsJson
     * @param handler
     */
    @JavascriptInterface
    public void getCommonParams(Object argsJson, CompletionHandler<String> handler) {
        // The native common request parameters are returned as the data object, keyed as
        // CommonParams builds them; an empty map answers -10000.
        LinkedHashMap<String, String> params = CommonParams.buildParams();
        if (AppUtils.isEmpty(params)) {
            sendFailure(handler);
            return;
        }

        sendSuccessWithData(params, handler);
    }

    /**
     * or js 发起http请求
     *
     * @param argsJson
     * @param handler
     */
    @JavascriptInterface
    public void requestServer(Object argsJson, final CompletionHandler<String> handler) {
        // Checks run in order and stop at the first hit: a config that does not parse gives
        // -10000, a missing url or method -40000, a required login that is absent -10001, and an
        // enabled, still-valid cache -40001. Only after all of these is the request dispatched.
        Logger.e("argJson>>" + argsJson);
        JSRequestConfig config = JSRequestConfig.parse(argsJson);
        if (AppUtils.isEmpty(config)) {
            sendFailure(handler);
            return;
        }

        Logger.e(config);

        if (AppUtils.isEmpty(config.getUrl()) || AppUtils.isEmpty(config.getMethod())) {
            sendStatus(handler, -40000);
            return;
        }

        //判断是否需要登录,且是否已经登录
        UserManager userMgr = UserManager.getInstance();

        if (config.isCheckOnline() && !userMgr.isLoggedIn()) {
            //表示需要登录，但是没有登录
            sendStatus(handler, -10001);
            return;
        }

        // -40001 is answered without any network call while the config's cache is still valid.
        if (config.isCacheEnabled() && config.isCacheValid()) {
            //表示需要对响应做缓存但是缓存未过期
            sendStatus(handler, -40001);
            return;
        }

        //发起请求
        ServerConfigLoader.getInstance().dispatchRequest(config, new NetCallback<String, String>() {
            @Override
            public void onSuccess(String uniquekey, String data, Response call) {

            }

            @Override
            public void onResponse(String s) {
                Logger.e(s);
                sendString(s, handler);
            }

            @Override
            public void onError(String uniquekey, String msg, Response response, Exception exception) {
                sendFailure(handler);
            }
        });
    }

    /**
     * 复制到剪切板
     *
     * @param argsJson
     * @param handler
     */
    @JavascriptInterface
    public void toCopy(Object argsJson, final CompletionHandler<String> handler) {
        // Parsing happens inside the posted runnable, so even a malformed argument is answered
        // from the main thread. A blank argument or blank content answers -10000 and nothing is
        // copied.
        if (AppUtils.isEmpty(mainHandler) || AppUtils.isEmpty(context)) {
            sendFailure(handler);
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = extractArgString(argsJson);
                    if (AppUtils.isBlank(json)) {
                        sendFailure(handler);
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(json);
                    String content = jsonObject.optString("content");
                    if (AppUtils.isBlank(content)) {
                        sendFailure(handler);
                        return;
                    }

                    ClipboardUtils.copyText(context, content);
                    sendSuccess(handler);
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendFailure(handler);
                }
            }
        });
    }

    /**
     * 是否打开了推送权限
     *
     * @param argsJson
     * @param handler
     */
    @JavascriptInterface
    public void isPushPermissionSettingOpen(Object argsJson, CompletionHandler<String> handler) {
        // Answers {"status":1} when push permission is open and -50000 when it is closed; the
        // argument is only logged.
        Logger.e("argJson>>" + argsJson);
        sendPushPermissionStatus(handler);
    }

    /**
     * 调转到推送权限设置界面，并判断返回状态
     *
     * @param argsJson
     * @param handler
     */
    @JavascriptInterface
    public void toPushPermissionSetting(Object argsJson, final CompletionHandler<String> handler) {
        // Both jump callbacks report the permission state at the moment they fire, so a failed
        // jump still returns the current state instead of an error. Only an exception thrown while
        // starting the jump answers -10000.
        Logger.e("argJson>>" + argsJson);
        if (AppUtils.isEmpty(context)) {
            sendFailure(handler);
            return;
        }

        try {
            AppLinkRouter.openWithDefault(context, new JumpCallback() {
                @Override
                public void onSuccess() {
                    sendPushPermissionStatus(handler);
                }

                @Override
                public void onFailure() {
                    sendPushPermissionStatus(handler);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            sendStatus(handler, -10000);
        }
    }

    /**
     * 判断推送权限是否开启
     *
     * @param handler
     */
    private void sendPushPermissionStatus(CompletionHandler<String> handler) {
        // A missing context and an exception from the permission check both answer -10000, which
        // stays distinct from -50000 for a closed permission.
        if (AppUtils.isEmpty(context)) {
            sendFailure(handler);
            return;
        }

        try {
            boolean isPushPermissionOpen = PushPermissionManager.isPermissionOpen(context);
            if (isPushPermissionOpen) {
                //已经开启
                sendSuccess(handler);
            } else {
                sendStatus(handler, -50000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendStatus(handler, -10000);
        }
    }

    /**
     * 根据页面类型跳转H5页面
     *
     * @param paramJson
     * @param handler
     */
    @JavascriptInterface
    public void h5PageType(Object paramJson, final CompletionHandler<String> handler) {
        // JsNavigator resolves the page type, and it is stored in pageType before the host is
        // called, so getPageType reflects it even without a host. Any exception while resolving
        // answers -10000.
        Logger.e("argJson>>" + paramJson);
        if (AppUtils.isEmpty(context)) {
            sendFailure(handler);
            return;
        }
        final String json = extractArgString(paramJson);
        try {
            final String currentPageType = JsNavigator.getPageType(json);
            pageType = currentPageType;
            Logger.e("h5PageType>>" + paramJson + "\tpageType>>" + pageType);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isEmpty(host)) {
                        host.openH5PageType(currentPageType, json);
                    }

                    sendSuccess(handler);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            sendFailure(handler);
        }
    }

    /**
     * 网页新闻页
     *
     * @param paramJson
     * @param handler
     */
    @JavascriptInterface
    public void toWebNewsPage(Object paramJson, final CompletionHandler<String> handler) {
        // Reads url and need_open_new_page; the flag is true only for "1". The full argument
        // string goes to the host along with both values.
        Logger.e("argJson>>" + paramJson);
        if (AppUtils.isEmpty(context)) {
            sendFailure(handler);
            return;
        }
        final String json = extractArgString(paramJson);
        try {
            JSONObject jsonObject = new JSONObject(json);

            final String webUrl = jsonObject.optString("url");
            final boolean needOpenNewPage = StringUtils.equals(jsonObject.optString("need_open_new_page"), "1");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isEmpty(host)) {
                        host.openWebNewsPage(webUrl, needOpenNewPage, json);
                    }

                    sendSuccess(handler);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            sendFailure(handler);
        }
    }

    /**
     * 存储H5页面传来的数据至native sp里面
     *
     * @param paramJson
     * @param handler
     */
    @JavascriptInterface
    public void h5SetCacheData(Object paramJson, final CompletionHandler<String> handler) {
        // A blank cache_key answers -60000 before anything is posted. A missing cache_value is
        // saved as the empty string optString returns. The save runs on the main thread, and its
        // boolean result picks success or -10000.
        Logger.e("argJson>>" + paramJson);
        if (AppUtils.isEmpty(context)) {
            sendFailure(handler);
            return;
        }
        final String json = extractArgString(paramJson);
        if (AppUtils.isBlank(json)) {
            sendFailure(handler);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            final String cacheKey = jsonObject.optString("cache_key");
            final String cacheValue = jsonObject.optString("cache_value");
            if (AppUtils.isBlank(cacheKey)) {
                sendStatus(handler, -60000);
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean isSuccess = LuckyCatPrefs.saveH5CacheData(context, cacheKey, cacheValue);
                        if (isSuccess) {
                            sendSuccess(handler);
                        } else {
                            sendFailure(handler);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendFailure(handler);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            sendFailure(handler);
        }
    }

    /**
     * 读取H5页面保存在原生sp里面的数据
     *
     * @param paramJson
     * @param handler
     */
    @JavascriptInterface
    public void h5GetCacheData(Object paramJson, final CompletionHandler<String> handler) {
        // The stored string becomes the data field, so a saved value "abc" gives
        // {"status":1,"data":"abc"}. When sendResult judges the value empty, the reply carries
        // only the status.
        Logger.e("argJson>>" + paramJson);
        if (AppUtils.isEmpty(context)) {
            sendFailure(handler);
            return;
        }
        final String json = extractArgString(paramJson);
        if (AppUtils.isBlank(json)) {
            sendFailure(handler);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            final String cacheKey = jsonObject.optString("cache_key");
            if (AppUtils.isBlank(cacheKey)) {
                sendStatus(handler, -60000);
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String cacheString = LuckyCatPrefs.getH5CacheData(context, cacheKey);
                        sendSuccessWithData(cacheString, handler);
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendFailure(handler);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            sendFailure(handler);
        }
    }

    /**
     * 获取原生信息流广告
     * <p>
     * 返回参数列表
     * 广告标签
     * 广告类型
     * 渠道
     * 标题
     * 描述信息
     * 图片列表
     * 图片的展示模式
     * 打开方式
     *
     * @param paramJson
     */
    @JavascriptInterface
    public void getNativeAds(Object paramJson, final CompletionHandler<String> handler) {
        // Checks the ad position config before loading: no config or no ad type answers -70000,
        // and no position ids answers -70101. After a load, the ad's cache key is returned as
        // ads_tag, and the ad is rendered into the host container before the reply is sent.
        Logger.e("argJson>>" + paramJson);
        if (AppUtils.isEmpty(context)) {
            sendFailure(handler);
            return;
        }
        final String json = extractArgString(paramJson);
        if (AppUtils.isBlank(json)) {
            sendFailure(handler);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            AdsPosConfig adsConfig = AdsPosConfig.parse(jsonObject);
            if (AppUtils.isEmpty(adsConfig) || AdsPosConfig.isTypeEmpty(adsConfig)) {
                //未配置广告类型
                sendStatus(handler, -70000);
                return;
            }

            if (AdsPosConfig.isPosIdsEmpty(adsConfig)) {
                //未配置广告id
                sendStatus(handler, -70101);
                return;
            }

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdsManager.getInstance().loadAds(adsConfig, new AdsLoadCallback<Game, String>() {
                            @Override
                            public void onSuccess(Game ads, String msg) {
                                // An ad with no extra data is handled as a load failure and
                                // answers -10000.
                                AdsExtra ext = AdsManager.extractAdsExtra(ads);
                                if (AppUtils.isEmpty(ext)) {
                                    onLoadFailure();
                                } else {
                                    Map<String, Object> adResult = new HashMap<>();
                                    // This key is what the page sends back as ads_tag to
                                    // h5ClickNativeAds, which looks it up to click the same ad.
                                    String cacheKey = AdsManager.cacheKey(ads);
                                    adResult.put("ads_tag", cacheKey);
                                    adResult.put("ads_type", adsConfig.getAdsType());

                                    adResult.put("ads_source_platform", AdsExtra.getAdsSourcePlatform(ext));

                                    adResult.put("title", ext.getTitle());
                                    adResult.put("desc", ext.getDesc());

                                    adResult.put("image_list", AdsExtra.getImageList(ext));
                                    adResult.put("image_mode", AdsManager.resolveImageMode(ext));
                                    adResult.put("open_type", AdsManager.resolveOpenType(ext));

                                    //进行渲染
                                    AdsManager.getInstance().renderAd(cacheKey,getContainer());

                                    sendSuccessWithData(adResult, handler);
                                }
                            }

                            @Override
                            public void onLoadFailure() {
                                sendFailure(handler);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendFailure(handler);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            sendFailure(handler);
        }
    }

    /**
     * 点击原生广告
     *
     * @param argJson
     * @param handler
     */
    @JavascriptInterface
    public void h5ClickNativeAds(final Object argJson, final CompletionHandler<String> handler) {
        // Needs no context. It checks that ads_tag is still cached, answering -70102 if not, and
        // then clicks the ad on the main thread with the host's activity and container.
        Logger.e("argJson>>" + argJson);
        final String json = extractArgString(argJson);
        if (AppUtils.isBlank(json)) {
            sendFailure(handler);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            final String adsTag = jsonObject.optString("ads_tag");
            if (AdsManager.getInstance().isUncached(adsTag)) {
                sendStatus(handler, -70102);
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdsManager.getInstance().clickAd(getActivity(), getContainer(), adsTag, new AdsShowCallback<Game, String>() {
                            @Override
                            public void onSuccess(Game ads, String msg) {
                                Map<String, Object> data = new HashMap<>();
                                data.put("ads_tag_origin", adsTag);
                                data.put("ads_tag", msg);
                                // onSuccess answers status 10 and onFallback answers 11. Both
                                // carry the incoming tag as ads_tag_origin and the tag from the
                                // callback message as ads_tag.
                                sendResult(10, data, handler);
                            }

                            @Override
                            public void onFallback(Game ads, String msg) {
                                Map<String, Object> data = new HashMap<>();
                                data.put("ads_tag_origin", adsTag);
                                data.put("ads_tag", msg);
                                sendResult(11, data, handler);
                            }

                            @Override
                            public void onFailure() {
                                sendFailure(handler);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendFailure(handler);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            sendFailure(handler);
        }
    }

    /**
     * 指标上报
     *
     * @param argJson
     * @param handler
     */
    @JavascriptInterface
    public void h5StaticsClick(final Object argJson, CompletionHandler<String> handler) {
        // Flattens the top-level keys into a string map, converting every value with optString, so
        // {"a":1,"b":"x"} becomes a="1", b="x", and a nested object becomes its JSON text. An
        // object with no keys answers -80001.
        Logger.e("argJson>>" + argJson);
        final String json = extractArgString(argJson);
        if (AppUtils.isBlank(json)) {
            sendFailure(handler);
            return;
        }
        final LinkedHashMap<String, String> staticsMap = new LinkedHashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!AppUtils.isEmpty(jsonObject)) {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!AppUtils.isEmpty(key)) {
                        staticsMap.put(key, jsonObject.optString(key));
                    }
                }
            }

            if (AppUtils.isEmpty(staticsMap)) {
                sendStatus(handler, -80001);
                return;
            }

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // reportIfValid decides whether the map is reported; the page gets success
                        // unless it throws.
                        DotReporter.reportIfValid(staticsMap);
                        sendSuccess(handler);
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendFailure(handler);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            sendFailure(handler);
        }
    }

    /**
     * 手机号绑定
     *
     * @param argJson
     * @param handler
     */
    @JavascriptInterface
    public void bindMobile(Object argJson, final CompletionHandler<String> handler) {
        // Requires a logged-in member (-10001 when logged out, -10002 when not a member) and a
        // non-blank argument, whose content is not read. Binding results map as follows:
        // onNeedBind gives 201, a completed bind gives success, and an error or cancel gives
        // -10000.
        Logger.e("argJson>>" + argJson);
        if (AppUtils.isEmpty(context)) {
            sendFailure(handler);
            return;
        }

        //判断用户登录状态
        UserManager userMgr = UserManager.getInstance();
        if (!userMgr.isLoggedIn()) {
            sendStatus(handler, -10001);
            return;
        }

        if (!userMgr.isMember()) {
            sendStatus(handler, -10002);
            return;
        }

        final String json = extractArgString(argJson);
        if (AppUtils.isBlank(json)) {
            sendFailure(handler);
            return;
        }

        try {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        MobileBinding.bindPhone(context, true, new MobileBinding.BindCallback() {
                            @Override
                            public void onNeedBind() {
                                sendResult(201, null, handler);
                            }

                            @Override
                            public void onSuccess(User user) {
                                sendSuccess(handler);
                            }

                            @Override
                            public void onError(String code, String msg) {
                                sendFailure(handler);
                            }

                            @Override
                            public void onCancel() {
                                sendFailure(handler);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendFailure(handler);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            sendFailure(handler);
        }
    }

    /**
     * 微信绑定
     *
     * @param argJson
     * @param handler
     */
    @JavascriptInterface
    public void bindWX(Object argJson, final CompletionHandler<String> handler) {
        // Uses the same gates and status codes as bindMobile, but runs
        // ThirdPlatformBinder.refreshUser with platform 2, and its onFinish callback answers 301.
        Logger.e("argJson>>" + argJson);
        if (AppUtils.isEmpty(context)) {
            sendFailure(handler);
            return;
        }

        final UserManager userMgr = UserManager.getInstance();

        //判断用户登录状态
        if (!userMgr.isLoggedIn()) {
            sendStatus(handler, -10001);
            return;
        }

        if (!userMgr.isMember()) {
            sendStatus(handler, -10002);
            return;
        }

        final String json = extractArgString(argJson);

        if (AppUtils.isBlank(json)) {
            sendFailure(handler);
            return;
        }

        try {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ThirdPlatformBinder.refreshUser(context, 2, new ThirdPlatformBinder.BindFinishCallback() {
                            @Override
                            public void onFinish() {
                                sendResult(301, null, handler);
                            }

                            @Override
                            public void onSuccess(User user) {
                                sendSuccess(handler);
                            }

                            @Override
                            public void onError(String code, String msg) {
                                sendFailure(handler);
                            }

                            @Override
                            public void onCancel() {
                                sendFailure(handler);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendFailure(handler);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            sendFailure(handler);
        }
    }

    /**
     * 钱包绑定提现
     *
     * @param argsJson
     * @param handler
     */
    @JavascriptInterface
    public void walletBind(Object argsJson, final CompletionHandler<String> handler) {
        // After the logged-in member and non-blank checks, only platform "1" is accepted. Anything
        // else, including a missing key, answers -90001 before work is posted.
        Logger.e("argJson>>" + argsJson);
        if (AppUtils.isEmpty(context)) {
            sendFailure(handler);
            return;
        }

        //判断用户登录状态
        UserManager userMgr = UserManager.getInstance();
        if (!userMgr.isLoggedIn()) {
            sendStatus(handler, -10001);
            return;
        }

        if (!userMgr.isMember()) {
            sendStatus(handler, -10002);
            return;
        }

        final String json = extractArgString(argsJson);
        if (AppUtils.isBlank(json)) {
            sendFailure(handler);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            final String platform = jsonObject.optString("platform");
            if (AppUtils.isBlank(platform) || !StringUtils.equals(platform, "1")) {
                sendStatus(handler, -90001);
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        startWithdraw(platform, handler);
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendFailure(handler);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            sendFailure(handler);
        }
    }

    /**
     * 拉起提现
     *
     * @param platform
     */
    private void startWithdraw(String platform, CompletionHandler<String> handler) {
        // Repeats the platform check, so this method answers -90001 by itself for any value other
        // than "1". The auth flow maps onProceed to success, onAlreadyBound to 101, and any
        // onResult flag to -10000.
        if (AppUtils.isBlank(platform) || !StringUtils.equals(platform, "1")) {
            sendStatus(handler, -90001);
            return;
        }
        WithdrawAuthHelper.startAlipayAuthFlow(getActivity(), new AuthFlowCallback() {
            @Override
            public void onProceed() {
                sendSuccess(handler);
            }

            @Override
            public void onAlreadyBound() {
                //用户已经绑定过
                sendResult(101, null, handler);
            }

            @Override
            public void onResult(int flag) {
                sendFailure(handler);
            }
        }, true);
    }

    /**
     * Returns null when no host is attached; callers pass that result on without checking it.
     */
    private FragmentActivity getActivity() {
        return AppUtils.isEmpty(host) ? null : host.getActivity();
    }

    /**
     * Like getActivity, this yields null without a host; getNativeAds and h5ClickNativeAds pass it
     * on as it is.
     */
    private ViewGroup getContainer() {
        return AppUtils.isEmpty(host) ? null : host.getContainer();
    }

    /**
     * 固定返回的结构信息--仅有status元素返回
     *
     * @param handler
     */
    protected void sendSuccess(CompletionHandler<String> handler) {
        // Success means status 1 with no data, serialised as {"status":1}.
        sendResult(1, null, handler);
    }

    /**
     * 固定返回的结构信息--status+data元素返回
     *
     * @param handler
     */
    protected void sendSuccessWithData(Object data, CompletionHandler<String> handler) {
        // Sends status 1 with a data field; sendResult decides how that data is shaped.
        sendResult(1, data, handler);
    }

    /**
     * 发送结果
     *
     * @param status
     * @param data
     * @param handler
     */
    protected void sendResult(Object status, Object data, CompletionHandler<String> handler) {
        // Produces three shapes. Empty data gives {"status":s}. A Map is copied into a
        // LinkedHashMap and nested as an object. Any other value, such as a String, goes under
        // data unchanged, so sendResult(1, "abc", h) gives {"status":1,"data":"abc"}.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("status", status);

        //使用两种模式的data的结构
        if (AppUtils.isEmpty(data)) {
            sendMap(map, handler);
        } else if (data instanceof Map) {
            LinkedHashMap<String, Object> dataMap = new LinkedHashMap<>();
            if (!AppUtils.isEmpty(data)) {
                dataMap.putAll((Map<String, Object>) data);
            }

            map.put("data", dataMap);
            sendMap(map, handler);
        } else {
            map.put("data", data);
            sendMap(map, handler);
        }
    }

    /**
     * send json 格式字符串
     *
     * @param map
     * @param handler
     */
    protected void sendMap(Map<String, Object> map, CompletionHandler<String> handler) {
        // With Gson's default settings, null map values are left out, so a user with no mobile
        // produces a reply without a mobile key, and Integer statuses become JSON numbers.
        String json = new Gson().toJson(map);
        // 只记录状态，数据里可能带有登录凭证
        Logger.e("json>>" + map.get("status"));
        handler.complete(json);
    }

    /**
     * 发送字符串到前端
     *
     * @param str
     * @param handler
     */
    protected void sendString(String str, CompletionHandler<String> handler) {
        // Used for raw server bodies: a non-empty string is completed as is, without the status
        // wrapper, and an empty one falls back to -10000.
        if (AppUtils.isEmpty(str)) {
            sendFailure(handler);
            return;
        }
        handler.complete(str);
    }

    /**
     * 固定返回的结构信息--仅有status元素返回
     *
     * @param handler
     */
    protected void sendFailure(CompletionHandler<String> handler) {
        // -10000 is the generic failure status shared by most error paths, sent as
        // {"status":-10000}.
        sendStatus(handler, -10000);
    }

    /**
     * 统一的发送状态
     *
     * @param handler
     * @param status
     */
    protected void sendStatus(CompletionHandler<String> handler, int status) {
        // A null handler makes the call a silent no-op. Otherwise the reply is only the status, so
        // sendStatus(h, -10001) sends {"status":-10001}. Logging the whole JSON is acceptable here
        // because it holds no data.
        if (AppUtils.isEmpty(handler)) {
            return;
        }

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", status);
        String json = new Gson().toJson(result);
        Logger.e("json>>" + json);
        handler.complete(json);
    }

    /**
     * 设置宿主页面
     */
    public void setHost(JsApiHost host) {
        // Until this is called, the UI methods still reply success but do nothing; passing null
        // detaches the page.
        this.host = host;
    }

    /**
     * A String is returned unchanged, even if it is not valid JSON, and a JSONObject or JSONArray
     * is serialised with toString. Any other type, or an empty argument, gives null, which callers
     * answer as a failure.
     */
    protected String extractArgString(Object argObj) {
        if (AppUtils.isEmpty(argObj)) {
            return null;
        }

        if (argObj instanceof String) {
            return (String) argObj;
        }

        if (argObj instanceof JSONObject) {
            return argObj.toString();
        }

        if (argObj instanceof JSONArray) {
            return argObj.toString();
        }

        return null;
    }

    /**
     * 宿主页面
     */
    public interface JsApiHost {
        /**
         * 设置状态栏颜色
         *
         * @param color           颜色
         * @param fitsSystemWidow 是否会延伸到statusbar下面，然后将view整体下移一个statebar高度
         * @param darkFont        是否展示深色字体
         */
        void setStatusBarStyle(String color, boolean fitsSystemWidow, boolean darkFont);

        /**
         * 设置标题栏颜色
         *
         * @param color
         */
        void setTitleBarColor(String color);

        /**
         * 设置标题是否可见
         *
         * @param isVisible
         */
        void setTitleVisible(boolean isVisible);

        /**
         * 设置页面title
         *
         * @param title
         */
        void setPageTitle(String title);

        /**
         * 设置加载框是否可见
         *
         * @param isVisible
         */
        void setLoadingVisible(boolean isVisible);

        /**
         * 返回上一级页面
         */
        void goBack2();

        /**
         * 结束页面
         */
        void finishPage2();

        /**
         * 打开新页面
         *
         * @param argsJson
         */
        void openNewPage(String title, String url, String pageType, String argsJson);

        /**
         * 跳转H5页面
         *
         * @param pageType
         * @param argJson
         */
        void openH5PageType(String pageType, String argJson);

        /**
         * 打开网页新闻页
         *
         * @param url
         * @param isOnNewPage
         */
        void openWebNewsPage(String url, boolean isOnNewPage, String json);

        /**
         * 获取广告容器
         *
         * @return
         */
        ViewGroup getContainer();

        /**
         * Supplies the activity that ad clicks and the withdraw auth flow receive through the
         * private getActivity wrapper.
         */
        FragmentActivity getActivity();
    }
}
