package com.pelraria.busniess.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.pelraria.walkmonkey.wxapi.WXEntryActivity;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.config.SdkConfig;
import com.sh.sdk.shareinstall.manager.AvoidPwdLoginManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The login tests' part of the outside world: the WeChat and QQ apps (installed, and answering as
 * they would once the user agrees), the SIM, a tap, and waiting for the stand-in server's answers.
 */
public final class ThirdApps {
    private ThirdApps() {
    }

    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** A China Mobile SIM with the given line number, and the carrier SDK not set up yet (its singleton outlives each test's app). */
    public static void sim(String line) throws Exception {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setLine1Number(line);
        Field manager = ShareInstall.class.getDeclaredField("avoidPwdLoginManager");
        manager.setAccessible(true);
        manager.set(ShareInstall.getInstance(), null);
        AvoidPwdLoginManager.loginInProgress = false;
        await(() -> SdkConfig.paramsLoaded);
    }

    /** WeChat hands the app the code for the user it signed in: through the app's WXEntryActivity. */
    public static void answerWeChat(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(bundle)).setup();
    }

    /** QQ's answer to a login request: the token it gave the user. */
    public static Intent qqAnswer(String openid, String token) {
        String response = new JSONObject().put("openid", openid).put("access_token", token).put("expires_in", 7776000).toString();
        return new Intent().putExtra(Tencent.KEY_RESULT, "complete").putExtra(Tencent.KEY_RESPONSE, response);
    }

    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the click filters
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the answers have arrived and done holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The WeChat app's side of its SDK (robolectric.properties): takes the request and reads WeChat's answer intent. */
    @Implements(WXAPIFactory.class)
    public static class FakeWeChat {
        public static final List<BaseReq> sent = new ArrayList<>();

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "sendReq":
                                sent.add((BaseReq) args[0]);
                                return true;
                            case "handleIntent":
                                Intent answer = (Intent) args[0];
                                if (answer == null || !answer.hasExtra("_wxapi_command_type")) {
                                    return false; // not WeChat's answer: the SDK leaves it alone
                                }
                                ((IWXAPIEventHandler) args[1]).onResp(new SendAuth.Resp(answer.getExtras()));
                                return true;
                            case "getWXAppSupportAPI":
                                return 0;
                            case "detach":
                            case "unregisterApp":
                            case "setLogImpl":
                                return null;
                            default:
                                return true;
                        }
                    });
        }
    }
}
