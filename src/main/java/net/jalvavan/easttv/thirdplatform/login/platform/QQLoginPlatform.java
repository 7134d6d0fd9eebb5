package net.jalvavan.easttv.thirdplatform.login.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import net.jalvavan.easttv.thirdplatform.login.LoginListener;
import net.jalvavan.easttv.thirdplatform.login.bean.UserInfo;

import org.json.JSONObject;

/**
 * QQ 登录：QQ 授权拿到 openid、access_token，再经 QQ SDK 取用户信息。
 * 结果回到发起登录的 Activity，由它交给 {@link #onActivityResult}
 */
public class QQLoginPlatform extends AbstractLoginPlatform {

    private final Tencent tencent;
    private Context context;

    public QQLoginPlatform(Context context, String appId) {
        this.context = context;
        tencent = Tencent.createInstance(appId, context);
    }

    @Override
    public void login(Context context, LoginListener listener) {
        this.listener = listener;
        if (!(context instanceof Activity)) {
            notifyError(new Exception("QQ login needs an Activity"));
            return;
        }
        tencent.login((Activity) context, "all", authListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.handleResultData(data, authListener);
    }

    private final IUiListener authListener = new UiListener() {
        @Override
        void onResult(JSONObject json) throws Exception {
            tencent.setAccessToken(json.getString("access_token"), json.getString("expires_in"));
            tencent.setOpenId(json.getString("openid"));
            new com.tencent.connect.UserInfo(context, tencent.getQQToken()).getUserInfo(userInfoListener);
        }
    };

    private final IUiListener userInfoListener = new UiListener() {
        @Override
        void onResult(JSONObject json) {
            String gender = json.optString("gender");
            notifyComplete(new UserInfo(json.optString("nickname"), "男".equals(gender) ? 1 : "女".equals(gender) ? 2 : 0,
                    json.optString("figureurl_qq_2"), tencent.getQQToken().getOpenId()));
        }
    };

    private abstract class UiListener implements IUiListener {
        abstract void onResult(JSONObject json) throws Exception;

        @Override
        public void onComplete(Object response) {
            try {
                onResult((JSONObject) response);
            } catch (Exception e) {
                notifyError(e);
            }
        }

        @Override
        public void onError(int code, String message) {
            notifyError(new Exception(code + ":" + message));
        }

        @Override
        public void onCancel() {
            notifyCancel();
        }
    }

    @Override
    public void release() {
        super.release();
        tencent.releaseResource();
        context = null;
    }
}
