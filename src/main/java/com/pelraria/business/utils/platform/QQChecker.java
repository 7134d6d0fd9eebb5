package com.pelraria.business.utils.platform;

import android.content.Context;

/** Whether the QQ app is installed. */
public class QQChecker extends WeChatChecker {
    private QQChecker(Context context) {
        super(context, "com.tencent.mobileqq");
    }

    public static QQChecker getInstance(Context context) {
        return new QQChecker(context);
    }
}
