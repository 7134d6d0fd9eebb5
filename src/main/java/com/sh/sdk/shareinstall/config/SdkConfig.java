package com.sh.sdk.shareinstall.config;

/**
 * SDK 参数状态
 */
public class SdkConfig {

    /**
     * 运营商 appId 等参数是否已从服务器取到（{@link com.sh.sdk.shareinstall.ShareInstall#init}）
     */
    public static volatile boolean paramsLoaded = false;
}
