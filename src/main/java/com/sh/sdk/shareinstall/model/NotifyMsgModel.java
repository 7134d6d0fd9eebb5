package com.sh.sdk.shareinstall.model;

/**
 * 授权页发出的消息，code 1：用户选择其他方式登录
 */
public class NotifyMsgModel {

    private final int code;

    public NotifyMsgModel(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
