/*
 * Shows push notifications through a lazily created singleton that keeps the application context
 * and NotificationManager in static fields. showNotification posts a standard notification whose
 * tap opens openUrl or, for some open modes, a named activity. showNotificationWithIcon first
 * loads an image asynchronously, then posts a custom RemoteViews layout whose tap sends a
 * broadcast carrying all the push fields. Every post takes the next value of notificationId as
 * both the notification id and the PendingIntent request code, and cancelNotification removes a
 * notification by that id.
 */
package com.sh.sdk.shareinstall.manager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.sh.sdk.shareinstall.R;
import com.sh.sdk.shareinstall.image.loader.HttpClient;
import com.sh.sdk.shareinstall.image.loader.callback.BitmapCallback;
import com.sh.sdk.shareinstall.util.DeviceInfo;
import com.sh.sdk.shareinstall.util.NotificationBuilderFactory;

import java.util.Random;

public class NotificationHelper {
    private static volatile NotificationHelper instance;
    private static Context appContext;
    private static NotificationManager notificationManager;
    private int[] iconIds = {R.mipmap.xiaomi, R.mipmap.huawei, R.mipmap.oppo, R.mipmap.vivo};
    /**
     * Starts at 0 and is incremented before each post, so the first notification gets id 1 and
     * each later one a new id. Distinct request codes keep FLAG_UPDATE_CURRENT from overwriting an
     * earlier notification's PendingIntent.
     */
    private int notificationId;

    /**
     * Double-checked locking on a volatile field. Only the first call uses its context, storing
     * the application context; later calls ignore their argument.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    initManager(context);
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    private static void initManager(Context context) {
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showNotification(String title, String content, String openMode, String openUrl, String bwPack, String bwClass) {
        NotificationCompat.Builder notificationBuilder = NotificationBuilderFactory.create(appContext, notificationManager);
        if (notificationBuilder != null) {
            int iconId = R.mipmap.huawei;
            // With a short array the icon stays R.mipmap.huawei. Otherwise the device brand picks
            // one of the four entries, and an unlisted brand gets a random one, e.g. nextInt(4)
            // returning 2 selects iconIds[2].
            if (iconIds != null && iconIds.length >= 4) {
                String brand = DeviceInfo.getInstance().getBrand();
                if ("小米".equals(brand)) {
                    iconId = iconIds[0];
                } else if ("华为".equals(brand)) {
                    iconId = iconIds[1];
                } else if ("OPPO".equals(brand)) {
                    iconId = iconIds[2];
                } else if ("VIVO".equals(brand)) {
                    iconId = iconIds[3];
                } else {
                    int index = new Random().nextInt(4);
                    iconId = iconIds[index];
                }
            }
            Intent notifyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
            // Open modes "2", "3" and "4" target the given package and class explicitly, but only
            // when both names are non-empty; otherwise the intent stays an implicit VIEW of
            // openUrl.
            if (("2".equals(openMode) || "3".equals(openMode) || "4".equals(openMode)) && !TextUtils.isEmpty(bwPack) && !TextUtils.isEmpty(bwClass)) {
                notifyIntent.setClassName(bwPack, bwClass);
            }
            notificationId++;
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, notificationId, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(iconId)
                    .setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), iconId))
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setPriority(3)
                    .setOngoing(false)
                    .setAutoCancel(true);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    public void showNotificationWithIcon(final String title, final String subtitle, String imageUrl, final String openMode, final String openUrl, final String bwPack, final String bwClass, final String pushTime, final String generalTaskid, final String taskid, final String touchType) {
        // Both outcomes post the notification. On a load error the bitmap is null, and the
        // layout's own image is left in place.
        HttpClient.loadBitmap(imageUrl, new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                showCustomNotification(title, subtitle, bitmap, openMode, openUrl, bwPack, bwClass, pushTime, generalTaskid, taskid, touchType);
            }

            @Override
            public void onError(int errcode, String errinfo) {
                showCustomNotification(title, subtitle, null, openMode, openUrl, bwPack, bwClass, pushTime, generalTaskid, taskid, touchType);
            }
        });
    }

    /**
     * 发送自定义样式通知
     */
    private void showCustomNotification(String title, String subtitle, Bitmap bitmap, String openMode, String openUrl, String bwPack, String bwClass, String pushTime, String generalTaskid, String taskid, String touchType) {
        NotificationCompat.Builder notificationBuilder = NotificationBuilderFactory.create(appContext, notificationManager);
        if (notificationBuilder != null) {
            notificationId++;
            // Unlike showNotification, the tap sends a broadcast instead of starting an activity.
            // Every field the tap handling needs, including this notification's id, therefore
            // travels as an extra.
            Intent intent = new Intent("shareinstall_notification");
            intent.putExtra("extra_notify_id", notificationId);
            intent.putExtra("extra_open_mode", openMode);
            intent.putExtra("extra_open_url", openUrl);
            intent.putExtra("extra_push_time", pushTime);
            intent.putExtra("extra_general_taskid", generalTaskid);
            intent.putExtra("extra_taskid", taskid);
            intent.putExtra("extra_touchtype", touchType);
            intent.putExtra("extra_bwpack", bwPack);
            intent.putExtra("extra_bwclass", bwClass);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Title, subtitle and image are set only when present, so empty values keep whatever
            // the remote_notification layout defines.
            RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.remote_notification);
            if (!TextUtils.isEmpty(title)) {
                remoteViews.setTextViewText(R.id.text_title, title);
            }
            if (!TextUtils.isEmpty(subtitle)) {
                remoteViews.setTextViewText(R.id.text_subtitle, subtitle);
            }
            if (bitmap != null) {
                remoteViews.setImageViewBitmap(R.id.image, bitmap);
            }
            // The click intent is attached to the layout root, so it covers the whole custom view.
            remoteViews.setOnClickPendingIntent(R.id.root_view, pendingIntent);
            notificationBuilder
                    .setPriority(3)
                    .setSmallIcon(R.mipmap.xiaomi)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContent(remoteViews);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    /**
     * Does nothing if no manager was obtained; the id is one assigned through notificationId.
     */
    public void cancelNotification(int notificationId) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }
}
