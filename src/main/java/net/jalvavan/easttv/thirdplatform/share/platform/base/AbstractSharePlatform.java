package net.jalvavan.easttv.thirdplatform.share.platform.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import net.jalvavan.easttv.thirdplatform.ShareCallbackHolder;
import net.jalvavan.easttv.thirdplatform.share.ASharePlatform;
import net.jalvavan.easttv.thirdplatform.share.ShareListener;
import net.jalvavan.easttv.thirdplatform.share.exception.ShareException;
import net.jalvavan.easttv.thirdplatform.share.helper.BitmapUtils;
import net.jalvavan.easttv.thirdplatform.share.helper.CacheFiles;
import net.jalvavan.easttv.thirdplatform.share.helper.ShareImageHelper;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareImageObject;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareMultiMessage;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareTxtObject;
import net.jalvavan.easttv.thirdplatform.util.StringUtils;

/**
 * 分享平台基类
 *
 * @param <T> 分享前准备好的内容
 */
public abstract class AbstractSharePlatform<T> {

    /**
     * 默认图片（应用图标）的边长
     */
    private static final int DEFAULT_IMAGE_SIZE = 100;

    /**
     * 由 {@link #checkMessage} 从消息中取出
     */
    protected String shareText;
    protected String shareUrl;
    protected String text;
    protected String title;
    protected String summary;
    protected String targetUrl;

    public AbstractSharePlatform() {
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    protected abstract void shareMessage(@ASharePlatform int platform, ShareMultiMessage message, Activity activity, ShareListener listener);

    protected abstract void shareImages(@ASharePlatform int platform, ShareMultiMessage message, Activity activity, ShareListener listener);

    protected abstract void shareVideo(@ASharePlatform int platform, ShareMultiMessage message, Activity activity, ShareListener listener);

    protected abstract void dispatchShare(Activity activity, @ASharePlatform int platform, ShareMultiMessage message, T content, ShareListener listener);

    public abstract boolean isAppInstalled(Context context);

    /**
     * 分享：视频走 shareVideo，带图片的走 shareImages，其余（文字、网页）走 shareMessage。
     * 消息没有 type 时按内容定。结果也交给 {@link ShareCallbackHolder}。
     */
    public void share(@ASharePlatform int platform, ShareMultiMessage message, Activity activity, ShareListener listener) {
        ShareCallbackHolder.shareListener = listener;
        if (message != null && StringUtils.isEmpty(message.type)) {
            message.type = typeOf(message);
        }
        if (message != null && "video".equals(message.type)) {
            shareVideo(platform, message, activity, listener);
        } else if (message != null && (message.imageObject != null || message.multiImageObject != null)) {
            shareImages(platform, message, activity, listener);
        } else {
            shareMessage(platform, message, activity, listener);
        }
    }

    private static String typeOf(ShareMultiMessage message) {
        if (message.videoObject != null) {
            return "video";
        }
        if (message.webPageObject != null) {
            return "webpage";
        }
        if (message.multiImageObject != null) {
            return "image_multi";
        }
        return message.imageObject != null ? "image" : "txt";
    }

    public void release() {
    }

    /**
     * 消息有它的类型所需的内容时为 true，并取出文字、标题、摘要和链接
     */
    protected boolean checkMessage(ShareMultiMessage message, @ASharePlatform int platform, ShareListener listener) {
        if (message == null || StringUtils.isEmpty(message.type)) {
            return false;
        }
        boolean valid;
        switch (message.type) {
            case "txt":
                valid = message.txtObject != null;
                break;
            case "webpage":
                valid = message.webPageObject != null;
                break;
            case "image":
            case "image_multi":
                valid = message.imageObject != null || message.multiImageObject != null;
                break;
            case "video":
                valid = message.videoObject != null;
                break;
            default:
                valid = false;
        }
        if (valid) {
            ShareTxtObject txt = message.txtObject;
            text = txt == null ? null : txt.content;
            title = txt == null ? null : txt.title;
            summary = txt == null ? null : txt.description;
            shareText = text;
            targetUrl = message.webPageObject == null ? null : message.webPageObject.url;
            shareUrl = targetUrl;
        }
        return valid;
    }

    /**
     * 同 {@link #checkMessage}；系统分享的网页还要有文字
     */
    protected boolean validateMessage(ShareMultiMessage message, @ASharePlatform int platform, ShareListener listener) {
        return checkMessage(message, platform, listener) && (!"webpage".equals(message.type) || message.txtObject != null);
    }

    /**
     * 在主线程回调失败（没有 Activity 时直接回调）
     */
    protected void notifyError(Activity activity, final ShareListener listener, final String msg) {
        if (listener == null) {
            return;
        }
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                listener.onShareFail(new ShareException(msg));
            }
        };
        if (activity == null) {
            notify.run();
        } else {
            activity.runOnUiThread(notify);
        }
    }

    protected LinkedList<String> toPathList(Map<ShareImageObject, String> images) {
        LinkedList<String> paths = new LinkedList<>();
        if (images != null) {
            for (String path : images.values()) {
                if (!StringUtils.isEmpty(path)) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    protected Uri getFileUri(Activity activity, File file) {
        return Uri.fromFile(file);
    }

    /**
     * 默认缩略图：应用图标
     */
    protected byte[] getDefaultThumb(Activity activity) {
        return BitmapUtils.bitmapToBytes(appIcon(activity));
    }

    /**
     * 默认图片：应用图标存成的缓存文件，在主线程回调它的路径
     */
    protected void loadDefaultImage(final Activity activity, final ShareImageHelper.ResultCallback<String> callback) {
        ShareImageHelper.saveBitmapToTemp(activity, appIcon(activity), new ShareImageHelper.Callback2<String>() {
            @Override
            public void onSuccess(final String path) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(path);
                    }
                });
            }

            @Override
            public void onError(final int code, final String msg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(code, msg);
                    }
                });
            }
        });
    }

    private static Bitmap appIcon(Activity activity) {
        Drawable icon = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
        Bitmap bitmap = Bitmap.createBitmap(DEFAULT_IMAGE_SIZE, DEFAULT_IMAGE_SIZE, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, DEFAULT_IMAGE_SIZE, DEFAULT_IMAGE_SIZE);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 把一个本地文件直接发给指定的应用页面
     */
    protected void shareByComponent(Activity activity, ComponentName component, String path, ShareListener listener) {
        if (!CacheFiles.isPathReadable(path)) {
            notifyError(activity, listener, "file not readable!!!");
            return;
        }
        String mimeType = URLConnection.guessContentTypeFromName(path);
        Intent intent = new Intent(Intent.ACTION_SEND).setComponent(component)
                .setType(mimeType == null ? "*/*" : mimeType)
                .putExtra(Intent.EXTRA_STREAM, getFileUri(activity, new File(path)));
        startComponent(activity, intent, listener);
    }

    /**
     * 把多张本地图片直接发给指定的应用页面
     */
    protected void shareByComponent(Activity activity, ComponentName component, LinkedList<String> paths, ShareListener listener) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            if (CacheFiles.isPathReadable(path)) {
                uris.add(getFileUri(activity, new File(path)));
            }
        }
        if (uris.isEmpty()) {
            notifyError(activity, listener, "file not readable!!!");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setComponent(component).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startComponent(activity, intent, listener);
    }

    /**
     * 页面不回传结果，启动即算成功
     */
    private void startComponent(Activity activity, Intent intent, ShareListener listener) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            notifyError(activity, listener, "app not installed!!!");
            return;
        }
        if (listener != null) {
            listener.onShareSuccess();
        }
    }
}
