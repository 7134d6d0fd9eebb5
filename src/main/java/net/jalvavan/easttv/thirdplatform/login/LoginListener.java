package net.jalvavan.easttv.thirdplatform.login;

/**
 * 第三方登录结果，在主线程回调
 */
public interface LoginListener {

    void onComplete(LoginResult result);

    void onError(Exception e);

    void onCancel();
}
