package com.pelraria.busniess.login.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.busniess.login.auth.QQLoginListener;
import com.pelraria.busniess.login.callback.LoginCallback;
import com.pelraria.busniess.login.manager.QqLoginManager;
import com.pelraria.walkmonkey.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * QQ authorisation without a view of its own: asks the QQ app to log in; QQ's answer comes back in
 * onActivityResult to QQLoginTokenListener, which takes the token and asks for the user's
 * profile; the profile answers QqLoginManager's callback as a LoginInfo of type 3. Any failure
 * answers onFailure(3, ...). The screen closes either way.
 */
public class QQLoginActivity extends Activity {
    Tencent tencent;
    IUiListener userInfoListener = new UserInfoListener();
    private QQUiListener loginListener;
    private LoginCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = QqLoginManager.getInstance().takeCallback();
        tencent = Tencent.createInstance(getString(R.string.qq_app_id), this);
        loginListener = new QQLoginTokenListener(this);
        tencent.login(this, "all", loginListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.handleResultData(data, loginListener);
    }

    /** QQ's answer to the login; a completed one is the JSON handleResponse reads. */
    abstract class QQUiListener implements IUiListener {
        protected abstract void handleResponse(JSONObject response);

        @Override
        public void onComplete(Object response) {
            handleResponse((JSONObject) response);
        }

        @Override
        public void onError(int code, String message) {
            fail(code, message);
        }

        @Override
        public void onCancel() {
            fail(-2, "QQ授权取消");
        }
    }

    /** The user's QQ profile: nickname and figureurl_qq_2. */
    class UserInfoListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            JSONObject user = (JSONObject) response;
            if (callback != null) {
                callback.onSuccess(new LoginInfo(3, QQLoginListener.getToken().getUid(), user.optString("nickname"),
                        user.optString("figureurl_qq_2")));
            }
            finish();
        }

        @Override
        public void onError(int code, String message) {
            fail(code, message);
        }

        @Override
        public void onCancel() {
            fail(-2, "QQ授权取消");
        }
    }

    /** Login failed at a step (2: QQ's answer could not be read). */
    static void failAtStep(QQLoginActivity activity, int step) {
        activity.fail(-step, "QQ授权失败");
    }

    void fail(int code, String message) {
        if (callback != null) {
            callback.onFailure(3, code, message);
        }
        finish();
    }
}
