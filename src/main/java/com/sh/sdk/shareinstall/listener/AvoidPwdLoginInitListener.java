package com.sh.sdk.shareinstall.listener;

/**
 * 免密登录初始化结果
 */
public interface AvoidPwdLoginInitListener {

    void onInitSuccess();

    void onInitError(String msg);
}
