package com.sh.sdk.shareinstall.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 通知 Builder：Android O 起先建 SDK 的通知渠道
 */
public class NotificationBuilderFactory {

    private static final String CHANNEL_ID = "shareinstall";

    public static NotificationCompat.Builder create(Context context, NotificationManager manager) {
        if (context == null || manager == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "ShareInstall", NotificationManager.IMPORTANCE_DEFAULT));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID);
    }
}
