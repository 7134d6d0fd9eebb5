package com.sh.sdk.shareinstall.manager;

import com.sh.sdk.shareinstall.model.NotifyMsgModel;

import java.util.Observable;

/**
 * 授权页消息的分发（单例），观察者收到 {@link NotifyMsgModel}
 */
public class NotifyMsgObservable extends Observable {

    private static final NotifyMsgObservable INSTANCE = new NotifyMsgObservable();

    public static NotifyMsgObservable getInstance() {
        return INSTANCE;
    }
}
