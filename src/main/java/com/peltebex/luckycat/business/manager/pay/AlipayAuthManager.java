package com.peltebex.luckycat.business.manager.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.gx.easttv.core_framework.common.net.callback.HttpCallback;
import com.peltebex.luckycat.business.manager.account.PayAccountApi;
import com.peltebex.luckycat.business.manager.pay.bean.AlipayAuthResult;
import com.peltebex.luckycat.business.manager.pay.callback.AlipayAuthCallback;
import com.peltebex.luckycat.serverbean.ServerAliPayData;

import okhttp3.Response;

/**
 * Alipay authorisation: the server's auth info, then the Alipay SDK's auth (off the main thread),
 * answered on the main thread with the auth code.
 */
public class AlipayAuthManager {
    private static final AlipayAuthManager INSTANCE = new AlipayAuthManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AlipayAuthManager getInstance() {
        return INSTANCE;
    }

    public void authorize(final Activity activity, final AlipayAuthCallback callback) {
        PayAccountApi.getInstance().fetchAlipayAuthInfo(activity.hashCode(), new HttpCallback<ServerAliPayData, String>() {
            @Override
            public void onSuccess(final String authInfo, ServerAliPayData source, Response response) {
                if (authInfo == null || authInfo.isEmpty()) {
                    callback.onFailure();
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final AlipayAuthResult result = new AlipayAuthResult(new AuthTask(activity).authV2(authInfo, true));
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result.isSuccess()) {
                                    callback.onSuccess(result);
                                } else {
                                    callback.onFailure();
                                }
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onError(String code, String msg, Response response, Exception e) {
                callback.onFailure();
            }
        });
    }
}
