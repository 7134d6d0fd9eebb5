package com.pelraria.busniess.login.model;

import android.content.Context;

import com.pelraria.business.AppConstants;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.login.LoginContract;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.walkmonkey.R;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Phone + SMS code login against the server: POST pig/login/sms (phone, type) sends a code, POST
 * pig/login/phone (phone, code, captcha, verify_type) logs in. Answers are {code, msg, data}; code
 * "0" is success, any other goes to onLoginError(code, msg).
 */
public class BindPhoneModel {
    private final Context context;
    private final LoginContract.LoginViewListener listener;

    public BindPhoneModel(Context context, LoginContract.LoginViewListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void sendVerifyCode(String phone, String type) {
        send("login/sms", new FormBody.Builder().add("phone", phone).add("type", type), new Done() {
            @Override
            public void on(JSONObject data) {
                listener.onLoginDismissed();
            }
        });
    }

    public void login(String phone, String code, String captcha, String verifyType) {
        FormBody.Builder form = new FormBody.Builder().add("phone", phone).add("code", code)
                .add("captcha", captcha == null ? "" : captcha).add("verify_type", verifyType);
        send("login/phone", form, new Done() {
            @Override
            public void on(JSONObject data) {
                loggedIn(data);
            }
        });
    }

    /** Keeps the account the server answered with and tells the screen. */
    void loggedIn(JSONObject data) {
        AccountManager.getInstance(context).save(data);
        listener.onLoginSuccess(data.optString("des"));
        listener.onCoinsReceived(data.optInt("coins"));
    }

    interface Done {
        void on(JSONObject data);
    }

    void send(String path, FormBody.Builder form, final Done done) {
        Request request = new Request.Builder().url(AppConstants.API_URL + path).post(form.build()).build();
        AppContext.http().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error("", context.getString(R.string.bad_net_work));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final JSONObject answer = new JSONObject(response.body().string());
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if ("0".equals(answer.optString("code"))) {
                                JSONObject data = answer.optJSONObject("data");
                                done.on(data == null ? new JSONObject() : data);
                            } else {
                                listener.onLoginError(answer.optString("code"), answer.optString("msg"));
                            }
                        }
                    });
                } catch (Exception e) {
                    error("", context.getString(R.string.bad_net_work));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void error(final String code, final String msg) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginError(code, msg);
            }
        });
    }
}
