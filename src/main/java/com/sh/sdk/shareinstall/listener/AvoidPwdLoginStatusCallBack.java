package com.sh.sdk.shareinstall.listener;

/**
 * 免密登录状态：是否已初始化、是否预取号成功、运营商类型（"-1" 为未知）
 */
public interface AvoidPwdLoginStatusCallBack {

    void callBack(boolean isInitSuccess, boolean isPreGetNumberSuccess, String operatorType);
}
