package net.jalvavan.easttv.thirdplatform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Test shadow (LoginTest, ShareTest): the WeChat app's side of the SDK. It takes every request the library
 * sends (refused while not installed), notes that WeChat was opened, and parses the answer intent WeChat
 * sends back into the auth or share response for the library's handler.
 */
@Implements(WXAPIFactory.class)
public class FakeWeChat {
    static final List<BaseReq> sent = new ArrayList<>();
    static boolean installed;
    static boolean opened;

    /** Before each test: nothing sent, installed, not opened. */
    static void reset() {
        sent.clear();
        installed = true;
        opened = false;
    }

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "sendReq":
                            sent.add((BaseReq) args[0]);
                            return installed;
                        case "handleIntent":
                            Bundle answer = ((Intent) args[0]).getExtras();
                            ((IWXAPIEventHandler) args[1]).onResp(answer.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDAUTH
                                    ? new SendAuth.Resp(answer) : new SendMessageToWX.Resp(answer));
                            return true;
                        case "isWXAppInstalled":
                            return installed;
                        case "openWXApp":
                            opened = true;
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
