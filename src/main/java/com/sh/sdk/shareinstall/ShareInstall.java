package com.sh.sdk.shareinstall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.com.chinatelecom.account.sdk.AuthViewConfig;

import com.sh.sdk.shareinstall.config.SdkConfig;
import com.sh.sdk.shareinstall.helper.EventReporter;
import com.sh.sdk.shareinstall.listener.AvoidPwdLoginInitListener;
import com.sh.sdk.shareinstall.listener.AvoidPwdLoginListener;
import com.sh.sdk.shareinstall.listener.AvoidPwdLoginStatusCallBack;
import com.sh.sdk.shareinstall.listener.PreGetNumberListener;
import com.sh.sdk.shareinstall.manager.AvoidPwdLoginManager;
import com.sh.sdk.shareinstall.model.CmccAuthThemeConfigModel;
import com.sh.sdk.shareinstall.model.UnicomAuthThemeConfigModel;

import org.json.JSONObject;

/**
 * ShareInstall 入口（单例）：初始化、活动打点、运营商免密登录（{@link AvoidPwdLoginManager}）
 */
public class ShareInstall {

    private static final ShareInstall INSTANCE = new ShareInstall();

    private Context context;
    private AvoidPwdLoginManager avoidPwdLoginManager;

    public static ShareInstall getInstance() {
        return INSTANCE;
    }

    /**
     * 读取应用 manifest 中的 com.shareinstall.APP_KEY，并在工作线程从服务器取运营商 appId 等参数
     */
    public void init(Application application) {
        context = application;
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Object key = info.metaData == null ? null : info.metaData.get("com.shareinstall.APP_KEY");
            EventReporter.appKey = key == null ? "" : key.toString();
        } catch (PackageManager.NameNotFoundException e) {
            EventReporter.appKey = "";
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadParams();
            }
        }).start();
    }

    private void loadParams() {
        try {
            JSONObject params = EventReporter.call("params");
            if ("0".equals(params.optString("code"))) {
                AvoidPwdLoginManager.cmccAppId = params.getString("cmccAppId");
                AvoidPwdLoginManager.cmccAppKey = params.getString("cmccAppKey");
                AvoidPwdLoginManager.cmccAppSecret = params.getString("cmccAppSecret");
                AvoidPwdLoginManager.unicomAppId = params.getString("unicomAppId");
                AvoidPwdLoginManager.unicomAppKey = params.getString("unicomAppKey");
                AvoidPwdLoginManager.telecomAppId = params.getString("telecomAppId");
                AvoidPwdLoginManager.telecomAppKey = params.getString("telecomAppKey");
                SdkConfig.paramsLoaded = true;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 活动打点
     */
    public void dotActivity(String dotId, String status, String statusCode, String actId, String subActId, String materialId, String type) {
        EventReporter.send("dot", "dotid", dotId, "status", status, "statuscode", statusCode,
                "actid", actId, "subactid", subActId, "materialid", materialId, "type", type);
    }

    /**
     * 初始化免密登录：各运营商授权页配置，结果回调 listener
     */
    public void initAvoidPwd(CmccAuthThemeConfigModel cmccThemeConfig, AuthViewConfig telecomThemeConfig,
                             UnicomAuthThemeConfigModel unicomThemeConfig, AvoidPwdLoginInitListener listener) {
        if (avoidPwdLoginManager == null) {
            avoidPwdLoginManager = new AvoidPwdLoginManager(context, EventReporter.appKey);
        }
        avoidPwdLoginManager.init(cmccThemeConfig, telecomThemeConfig, unicomThemeConfig, listener);
    }

    /**
     * 预取号，成功后定时重新预取
     */
    public void preAvoidPwdLogin(PreGetNumberListener listener) {
        if (avoidPwdLoginManager == null) {
            if (listener != null) {
                listener.onPreGetNumberError("初始化失败");
            }
            return;
        }
        avoidPwdLoginManager.preGetNumber(listener);
    }

    public boolean isPreGetNumberSuccess() {
        return avoidPwdLoginManager != null && avoidPwdLoginManager.isPreGetNumberSuccess();
    }

    public void cancelPreAvoidPwdLogin() {
        if (avoidPwdLoginManager != null) {
            avoidPwdLoginManager.stopPreGetNumber();
        }
    }

    public void getAvoidPwdLoginStatus(AvoidPwdLoginStatusCallBack callBack) {
        if (avoidPwdLoginManager == null) {
            if (callBack != null) {
                callBack.callBack(false, false, "-1");
            }
            return;
        }
        avoidPwdLoginManager.queryLoginStatus(callBack);
    }

    /**
     * 一键登录：取得运营商登录 token 后交给应用服务器校验
     */
    public void doAvoidPwdLogin(Activity activity, AvoidPwdLoginListener listener) {
        if (avoidPwdLoginManager == null) {
            listener.onGetLoginTokenFaild("-1", "1002", "初始化失败");
            return;
        }
        avoidPwdLoginManager.avoidPwdLogin(activity, listener);
    }

    /**
     * 关闭运营商授权页
     */
    public void closeOperatorActivity() {
        if (avoidPwdLoginManager != null) {
            avoidPwdLoginManager.cancelLogin();
        }
    }
}
