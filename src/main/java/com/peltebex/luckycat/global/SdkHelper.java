/*
 * Configures and starts the SDK core through AppConfig2 and PermissionManager, and wraps
 * PermissionManager for readiness checks, activity attach and detach, and permission checks.
 * initSdk fills AppConfig2, registers a JSON parser, the server time address and retry settings,
 * then calls PermissionManager.init last; InitManager waits on that same manager to report ready.
 * It also reads the channel and a numeric version string, and requestAppId sets the app qid only
 * while it is unset, refreshing network parameters when it does. shutdown resets the
 * PermissionManager.
 */
package com.peltebex.luckycat.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.gx.dfttsdk.components.config.model.SdkComponent;
import com.gx.easttv.core_framework.common.net.NetRequest;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.gx.easttv.core_framework.utils.PackageUtils;
import com.gx.easttv.core_framework.utils.LifecycleUtils;
import com.gx.easttv.core_framework.utils.lang.NumberUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.util.PrefKeys;
import com.melrivik.core.common.walle_channel_reader.WalleChannelReader;
import com.melrivik.core.common.walle_channel_reader.reader.ChannelInfo;
import com.melrivik.core.config.AppSettings;
import com.melrivik.core.config.GsonJsonParser;
import com.melrivik.core.config.app.ActivityCallbackDispatcher;
import com.melrivik.core.config.app.AppConfig2;
import com.melrivik.core.config.app.PermissionManager;
import com.melrivik.core.lifecycle.foreground.AppForegroundTracker;
import com.melrivik.core.config.app.lifecycle.AttachCallback;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.common.net.ApiUrls;

/**
 * SDK 启动管理
 */
public class SdkHelper {
    /**
     * requestAppId calls exactly one of these when a callback is given: onCompleteWithIds if it
     * set the qid, onComplete otherwise.
     */
    public interface InitCallback {
        void onComplete();

        void onCompleteWithIds(String oldQid, String newQid);
    }

    /**
     * Called after the app qid changes and from initCore, so request parameters are rebuilt and
     * OkHttp is told to refresh them.
     */
    public static void initNetwork() {
        NetRequest.getInstance().refreshParams();
        OkHttpConfig.getInstance().setNeedRefresh(true);
    }

    public static void shutdown() {
        PermissionManager.getInstance().reset();
    }

    public static Application getApplication() {
        return PermissionManager.getInstance().getApplication();
    }

    /** The JSON parser the app registers with the SDK (initSdk). */
    public static GsonJsonParser getJsonHelper() {
        // Returns a new parser on each call, not the instance handed to PermissionManager in
        // initSdk.
        return new GsonJsonParser();
    }

    public static SdkComponent getSdkComponent() {
        return ActivityCallbackDispatcher.getInstance().getSdkComponent();
    }

    /**
     * 获取渠道号
     * <p>获取apk内可用渠道号, 使用 Walle 框架</p>
     * <p>未读取到渠道号时使用 AppSettings.channel</p>
     *
     * @return {@code String value}
     */
    public static String getChannel(Context context) {
        // Returns null for a null context; otherwise the channel from the APK's Walle info, or
        // AppSettings.channel when that info is missing or empty.
        if (context == null) {
            return null;
        }
        String channel = "";

        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(context);
        if (channelInfo != null) {
            channel = channelInfo.getChannel();
        }

        if (StringUtils.isEmpty(channel)) {
            channel = AppSettings.channel;
        }

        return channel;
    }

    /**
     * 获取版本号
     * <p>版本名按 "." 拆分, 每段补足两位后拼接</p>
     *
     * @return {@code String value}
     */
    public static String getVersionCode(Context context) {
        if (AppUtils.isNull(context)) {
            return "";
        }
        String name = PackageUtils.getVersionName(context);
        StringBuilder buffer = new StringBuilder();

        // Each dot-separated part is zero-padded to two digits: "1.2.13" gives "01", "02", "13",
        // so "010213". A part above 99 keeps all its digits, since %02d only pads.
        String[] splits = StringUtils.split(name, ".");
        for (String item : splits) {
            int value = NumberUtils.parseInt(item, 0);
            buffer.append(String.format("%1$02d", value));
        }

        return buffer.toString();
    }

    /**
     * 启动sdk并设置参数
     *
     * @param local_store_dir 本地存储目录
     */
    public static void initSdk(Application context, String channel, String local_store_dir, boolean debug) {
        // An empty store directory falls back to the app's string resource.
        if (StringUtils.isEmpty(local_store_dir)) {
            local_store_dir = context.getString(R.string.local_store_dir);
        }

        // 开启debug模式
        AppSettings.isDebug = debug;

        boolean isMainProcess = AppUtils.isMainProcess(context);
        if (!isMainProcess) {
            return;
        }

        // Registered only in the main process, and only as often as initSdk is called.
        context.registerActivityLifecycleCallbacks(new AppForegroundTracker());

        channel = AppUtils.isEmpty(channel) ? AppSettings.channel : channel;
        // Replaces the process VM policy with an empty one, so no VM-level StrictMode detection,
        // such as file URI exposure, stays enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        String appTypeId = context.getString(R.string.app_type_id);
        // The same default string fills the register name, register uuid, invite code and union
        // channel.
        String defValue = context.getString(R.string.app_default);
        // config
        AppConfig2.getInstance()
            .setApplication(context)
            .setDebug(debug)
            .setStoreDir(local_store_dir)
            .setRegisterName(defValue)
            .setRegisterUuid(defValue)
            .setAppTypeId(appTypeId)
            .setInviteCode(defValue)
            .setUnionChannel(defValue)
            .setPackageChannel(channel)
            .setMarketChannel(channel);

        // register json parser
        PermissionManager.getInstance().setJsonParser(new GsonJsonParser());

        // put predefined code
        PermissionManager.getInstance().setServerTimeUrl(ApiUrls.serverTimeUrl);
        PermissionManager.getInstance()
            .setRetryCount(3)
            .setRetryDelay(3000L)
            .setShowErrorDialog(false);

        // init
        PermissionManager.getInstance().init(context, AppConfig2.getInstance());
    }

    /**
     * 绑定appQid
     *
     * @param appQid
     * @param callback
     */
    public static void requestAppId(String appQid, InitCallback callback) {
        Application context = getApplication();
        // An empty qid or no Application yet ends here with a plain onComplete, and nothing is
        // changed.
        if (AppUtils.isEmpty(appQid) || AppUtils.isNull(context)) {
            if (!AppUtils.isNull(callback)) {
                callback.onComplete();
            }
            return;
        }

        String oldQid = PrefKeys.getString(context, "com_gx_dfttsdk_components_config_appqid_origin");
        String newQid = AppConfig2.getInstance().getAppQid();
        // A qid equal to AppSettings.channel or to the text "null" counts as unset. newQid still
        // holds that earlier value when passed to onCompleteWithIds, not the new appQid.
        if (StringUtils.equalsAny(newQid, new CharSequence[]{AppSettings.channel, AppConstants.NULL_STRING})) {
            // 未赋值
            AppConfig2.getInstance().setAppQid(appQid);
            // 初始化网络
            initNetwork();
            if (!AppUtils.isNull(callback)) {
                callback.onCompleteWithIds(oldQid, newQid);
            }
        } else {
            // 已赋值
            if (!AppUtils.isNull(callback)) {
                callback.onComplete();
            }
        }
    }

    /**
     * 判断sdk的状态是否正常
     *
     * @return true是正常, false 就是不正常
     */
    public static synchronized boolean isSdkReady() {
        // InitManager.addListener uses this to choose between running its listeners now and
        // waiting for PermissionManager.
        return PermissionManager.getInstance().isConfigReady();
    }

    public static void attachActivity(Activity context) {
        attachActivity(context, null);
    }

    public static void attachActivity(Activity context, AttachCallback callback) {
        // Null or destroyed activities are skipped without calling PermissionManager.
        if (!AppUtils.isNull(context) && !LifecycleUtils.isDestroyed(context)) {
            PermissionManager.getInstance().attachActivity(context, callback);
        }
    }

    /**
     * detach
     */
    public static boolean detachActivity(Activity context) {
        // Returns false for a null or destroyed activity without asking PermissionManager;
        // otherwise returns its answer.
        if (AppUtils.isNull(context) || LifecycleUtils.isDestroyed(context)) {
            return false;
        }

        return PermissionManager.getInstance().detachActivity(context);
    }

    public static boolean hasPermissions(Activity context) {
        return PermissionManager.getInstance()
            .hasPermissions(context);
    }
}
