package com.pelraria.busniess.login.model;

import android.content.Context;

import com.pelraria.business.AppConstants;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.busniess.login.LoginContract;
import com.pelraria.busniess.login.callback.LoginCallback;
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
 * Phone + SMS code login and phone binding against the server: POST pig/login/sms (phone, type)
 * sends a code, POST pig/login/phone (phone, code, captcha, verify_type) logs in, POST
 * pig/bind/phone (phone, code, user_id) binds the phone to the account (app event 12 follows).
 * Answers are {code, msg, data}; code "0" is success, any other goes to onLoginError(code, msg).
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

    public void requestCode(String phone, String type) {
        sendVerifyCode(phone, type);
    }

    public void bind(String phone, String code, int userId) {
        FormBody.Builder form = new FormBody.Builder().add("phone", phone).add("code", code).add("user_id", String.valueOf(userId));
        send("bind/phone", form, new Done() {
            @Override
            public void on(JSONObject data) {
                AccountManager.getInstance(context).save(data);
                listener.onLoginSuccess(data.optString("des"));
                AppEvent event = new AppEvent();
                event.setType(12);
                AppObservable.getInstance().notifyEvent(event);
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

    /**
     * A request for a LoginCallback: the account answered is kept and its login of the type handed
     * on (null once unbound); an error goes to onFailure(type, code, msg).
     */
    static void call(final Context context, String path, FormBody.Builder form, final int type, final LoginCallback callback) {
        new BindPhoneModel(context, new LoginContract.LoginViewListener() {
            @Override
            public void onLoginDismissed() {
            }

            @Override
            public void onLoginSuccess(String des) {
            }

            @Override
            public void onLoginError(String code, String msg) {
                callback.onFailure(type, code.matches("\\d+") ? Integer.parseInt(code) : -1, msg);
            }

            @Override
            public void onCoinsReceived(int count) {
            }
        }).send(path, form, new Done() {
            @Override
            public void on(JSONObject data) {
                AccountManager am = AccountManager.getInstance(context);
                am.save(data);
                callback.onSuccess(am.getLoginInfo(type));
            }
        });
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
