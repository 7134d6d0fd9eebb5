/*
 * Shares text, single images, multiple images, videos and web pages to QQ or Qzone through the
 * Tencent SDK instance created in the constructor. The three entry methods each validate the
 * message with checkMessage, call onShareStart and then reach dispatchShare. shareMessage calls it
 * directly with null content. shareImages and shareVideo first wait for an asynchronous helper to
 * prepare local files, then post to the UI thread. dispatchShare branches on the message type and
 * on whether sharePlatform is 2, which selects the Qzone publishing methods; otherwise QQ is
 * targeted through shareToQQ or an explicit component intent. SDK results return through
 * onActivityResult to the shared callback holder, and release frees the SDK instance.
 */
package net.jalvavan.easttv.thirdplatform.share.platform;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import net.jalvavan.easttv.thirdplatform.ShareCallbackHolder;
import net.jalvavan.easttv.thirdplatform.util.ObjectUtils;
import net.jalvavan.easttv.thirdplatform.util.StringUtils;
import net.jalvavan.easttv.thirdplatform.share.ASharePlatform;
import net.jalvavan.easttv.thirdplatform.share.ShareListener;
import net.jalvavan.easttv.thirdplatform.share.platform.base.AbstractSharePlatform;
import net.jalvavan.easttv.thirdplatform.share.platform.base.ShareContent;
import net.jalvavan.easttv.thirdplatform.share.exception.ShareException;
import net.jalvavan.easttv.thirdplatform.share.helper.AppInstallChecker;
import net.jalvavan.easttv.thirdplatform.share.helper.ShareImageHelper;
import net.jalvavan.easttv.thirdplatform.share.helper.VideoShare;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareImageObject;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareMultiMessage;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareObject;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareVideoObject;

/**
 * QQ分享
 * <p>
 * 仅限QQ、QQ空间
 */
public class QQSharePlatform extends AbstractSharePlatform<ShareContent<String, String, LinkedList<String>, String, String>> {
    /**
     * Created once in the constructor and set to null by release; the private share helpers below
     * use it without a null check, so they require that release has not yet run.
     */
    private Tencent tencent;

    /**
     * 创建QQ分享平台
     *
     * @param context  应用上下文
     * @param QQAppId QQ appId
     */
    public QQSharePlatform(Context context, String QQAppId) {
        // Passing getApplicationContext() ties the SDK instance to the application rather than to
        // whatever context the caller supplied.
        tencent = Tencent.createInstance(QQAppId, context.getApplicationContext());
    }

    @Override
    protected void shareMessage(@ASharePlatform int sharePlatform, ShareMultiMessage shareMessage, Activity context, ShareListener listener) {
        // Both a passing message check and a non-empty activity are required; otherwise the
        // listener gets a generic error through notifyError and onShareStart is never called.
        if (checkMessage(shareMessage, sharePlatform, listener) && !ObjectUtils.isEmpty(context)) {
            if (!ObjectUtils.isEmpty(listener)) {
                listener.onShareStart();
            }
            // Plain text is accepted only for sharePlatform 2, whose txt branch in dispatchShare
            // posts to Qzone; for any other platform the failure is reported and the activity is
            // finished at once, so dispatchShare never sees text for QQ.
            if (sharePlatform != 2 && StringUtils.equals("txt", shareMessage.type)) {
                if (!ObjectUtils.isEmpty(listener)) {
                    listener.onShareFail(new ShareException("QQ not support share text"));
                }
                if (!ObjectUtils.isEmpty(context)) {
                    context.finish();
                }
                return;
            }
            // Content is null on this path, so in dispatchShare only the txt and webpage cases can
            // succeed; image, video and image_multi report a fillMessage error.
            dispatchShare(context, sharePlatform, shareMessage, null, listener);
        } else {
            notifyError(context, listener, "share error!!!");
        }
    }

    @Override
    protected void shareImages(@ASharePlatform final int sharePlatform, final ShareMultiMessage shareMessage, final Activity context, final ShareListener listener) {
        if (checkMessage(shareMessage, sharePlatform, listener) && !ObjectUtils.isEmpty(context)) {
            if (!ObjectUtils.isEmpty(listener)) {
                listener.onShareStart();
            }
            // collectImages answers through a callback rather than a return value, which is why
            // dispatchShare is posted with runOnUiThread below instead of being called inline.
            ShareImageHelper.collectImages(context, shareMessage.imageObject, shareMessage.multiImageObject, new ShareImageHelper.ResultCallback<Map<ShareImageObject, String>>() {
                @Override
                public void onSuccess(Map<ShareImageObject, String> result) {
                    if (ObjectUtils.isEmpty(result)) {
                        notifyError(context, listener, "result is empty");
                    } else {
                        // toPathList turns the helper's map into local paths; the first path
                        // serves as both the single image and its thumbnail, while the full list
                        // is kept for the multi-image case. An empty list leaves imagePath null.
                        LinkedList<String> imageList = toPathList(result);
                        String imagePath = null;
                        if (!ObjectUtils.isEmpty(imageList)) {
                            imagePath = imageList.get(0);
                        }
                        final ShareContent<String, String, LinkedList<String>, String, String> content = new ShareContent<>();
                        content.image = imagePath;
                        content.thumb = imagePath;
                        content.imageList = imageList;
                        // The SDK calls and activity starts in dispatchShare are run on the UI
                        // thread of the passed activity.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dispatchShare(context, sharePlatform, shareMessage, content, listener);
                            }
                        });
                    }
                }

                @Override
                public void onError(int which, String result) {
                    notifyError(context, listener, result);
                }
            });
        } else {
            notifyError(context, listener, "share error!!!");
        }
    }

    @Override
    protected void shareVideo(final int sharePlatform, final ShareMultiMessage shareMessage, final Activity context, final ShareListener listener) {
        if (checkMessage(shareMessage, sharePlatform, listener) && !ObjectUtils.isEmpty(context)) {
            if (!ObjectUtils.isEmpty(listener)) {
                listener.onShareStart();
            }
            // prepareVideo delivers a ShareVideoObject whose local and thumbnail paths are copied
            // into the content; any failure it reports goes straight to notifyError without a
            // dispatch.
            VideoShare.prepareVideo(context, shareMessage.videoObject, new VideoShare.VideoCallback<ShareVideoObject>() {
                @Override
                public void onSuccess(ShareVideoObject result) {
                    final ShareContent<String, String, LinkedList<String>, String, String> content = new ShareContent<>();
                    // Only videoPath (taken from localPath) and videoThumb are read by
                    // dispatchShare; videoUrl is filled but not used on this platform.
                    content.videoUrl = result.videoUrl;
                    content.videoPath = result.localPath;
                    content.videoThumb = result.thumbPath;
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dispatchShare(context, sharePlatform, shareMessage, content, listener);
                        }
                    });
                }

                @Override
                public void onError(int which, String result) {
                    notifyError(context, listener, result);
                }
            });
        } else {
            notifyError(context, listener, "share error!!!");
        }
    }

    @Override
    protected void dispatchShare(final Activity context, @ASharePlatform int sharePlatform, final ShareMultiMessage shareMessage, ShareContent<String, String, LinkedList<String>, String, String> content, ShareListener listener) {
        // A String switch compares with equals, so the type must match exactly, including case:
        // "image" matches but "Image" does not.
        switch (shareMessage.type) {
            case "txt": {
                // Only reached for sharePlatform 2, because shareMessage rejects txt for other
                // platforms before dispatching; the inherited text field is posted as the summary.
                publishTextToQzone(context, listener);
            }
            break;
            case "image": {
                // Content is null when this type arrives through shareMessage, which is reported
                // here as a fillMessage error.
                if (ObjectUtils.isEmpty(content)) {
                    notifyError(context, listener, "fillMessage error!!!");
                    return;
                }
                String imagePath = content.image;
                // sharePlatform 2 posts the single image to Qzone as a one-element list; any other
                // value sends the local path to QQ with shareToQQ.
                if (sharePlatform == 2) {
                    publishImageToQzone(imagePath, context, listener);
                } else {
                    shareImageToQQ(imagePath, context, listener);
                }
            }
            break;
            case "video": {
                if (ObjectUtils.isEmpty(content)) {
                    notifyError(context, listener, "fillMessage error!!!");
                    return;
                }
                if (sharePlatform == 2) {
                    publishVideoToQzone(content.videoPath, content.videoThumb, context, listener);
                } else {
                    // For QQ the local video path from shareVideo is handed to QQ's JumpActivity
                    // by explicit component through shareByComponent instead of an SDK call.
                    shareByComponent(context, new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"), content.videoPath, listener);
                }
            }
            break;
            case "webpage": {
                try {
                    // loadDefaultImage supplies a fallback image path; a usable content.image
                    // replaces it, so content from shareImages wins while the null content from
                    // shareMessage always ends with the default.
                    loadDefaultImage(context, new ShareImageHelper.ResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            String imagePath = ObjectUtils.isEmpty(content) ? null : content.image;
                            // ShareObject.isInvalid decides whether the caller's image is usable;
                            // only when it is not invalid does it replace the default path passed
                            // in as result.
                            if (!ShareObject.isInvalid(imagePath)) {
                                result = imagePath;
                            }
                            if (sharePlatform == 2) {
                                publishWebpageToQzone(result, context, listener);
                            } else {
                                shareWebpageToQQ(result, context, listener);
                            }
                        }

                        @Override
                        public void onError(int which, String result) {
                            notifyError(context, listener, result);
                        }
                    });
                } catch (Exception e) {
                    notifyError(context, listener, "share error!!!");
                }
            }
            break;
            case "image_multi": {
                if (ObjectUtils.isEmpty(content)) {
                    notifyError(context, listener, "fillMessage error!!!");
                    return;
                }
                // The list is copied into an ArrayList for Qzone because publishImageListToQzone
                // hands it to Bundle.putStringArrayList, which takes an ArrayList.
                LinkedList<String> urlList = content.imageList;
                if (sharePlatform == 2) {
                    publishImageListToQzone(new ArrayList<>(urlList), context, listener);
                } else {
                    // The multi-image QQ share targets QQ's JumpActivity by explicit component, so
                    // installation is checked first and a missing app is reported instead of
                    // starting the intent.
                    if (!isAppInstalled(context)) {
                        notifyError(context, listener, "qq unInstall !!!");
                        return;
                    }
                    shareByComponent(context, new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"), urlList, listener);
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SDK results are delivered to the shared ShareCallbackHolder listener rather than the
        // listener passed to the share call; requestCode and resultCode are not examined.
        Tencent.handleResultData(data, ShareCallbackHolder.shareListener);
    }

    @Override
    public boolean isAppInstalled(Context context) {
        // First scans installed packages for the QQ package name, lowercasing each name before
        // comparing; if none matches it defers to AppInstallChecker.isQqInstalled. A null
        // PackageManager counts as not installed.
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            for (PackageInfo info : pm.getInstalledPackages(0)) {
                if (TextUtils.equals(info.packageName.toLowerCase(), "com.tencent.mobileqq")) {
                    return true;
                }
            }
            return AppInstallChecker.isQqInstalled(context);
        }
        return false;
    }

    @Override
    public void release() {
        // The base release runs first; the Tencent instance is then released and set to null, so a
        // second release call skips it.
        super.release();
        if (tencent != null) {
            tencent.releaseResource();
            tencent = null;
        }
    }

    /**
     * 分享网页至qq
     *
     * @param imageUrl 图片url
     * @param context  应用上下文
     * @param listener 回调接口
     */
    private void shareWebpageToQQ(String imageUrl, Activity context, ShareListener listener) {
        // Optional fields are added only when non-empty, reading the inherited title, summary and
        // targetUrl, while imageUrl is always put, even when null.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        if (!TextUtils.isEmpty(title)) {
            params.putString("title", title);
        }
        if (!TextUtils.isEmpty(summary)) {
            params.putString("summary", summary);
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            params.putString("targetUrl", targetUrl);
        }
        params.putString("imageUrl", imageUrl);
        tencent.shareToQQ(context, params, listener);
    }

    /**
     * 分享图片至qq
     *
     * @param imageUrl 图片url
     * @param context  应用上下文
     * @param listener 回调接口
     */
    private void shareImageToQQ(String imageUrl, Activity context, ShareListener listener) {
        // Only the local image path is sent; title, summary and targetUrl are not included for
        // this request.
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", imageUrl);
        tencent.shareToQQ(context, params, listener);
    }

    /**
     * 发表文字到qq空间
     *
     * @param context  应用上下文
     * @param listener 回调接口
     */
    private void publishTextToQzone(final Activity context, final ShareListener listener) {
        // Posts the inherited text field as the summary; with empty text the bundle carries only
        // req_type.
        Bundle arg = new Bundle();
        arg.putInt("req_type", 3);
        if (!TextUtils.isEmpty(text)) {
            arg.putString("summary", text);
        }
        tencent.publishToQzone(context, arg, listener);
    }

    /**
     * 分享网页至qq空间
     *
     * @param imageUrl 图片url
     * @param context  应用上下文
     * @param listener 回调接口
     */
    private void publishWebpageToQzone(String imageUrl, Activity context, ShareListener listener) {
        // Wraps the single image in a one-element list because shareWebpageListToQzone puts
        // imageUrl as a string list; a null image becomes a list holding null.
        ArrayList<String> list = new ArrayList<>();
        list.add(imageUrl);
        shareWebpageListToQzone(list, context, listener);
    }

    /**
     * 分享网页至qq空间
     *
     * @param imageUrlList 图片url列表
     * @param context      应用上下文
     * @param listener     回调接口
     */
    private void shareWebpageListToQzone(ArrayList<String> imageUrlList, Activity context, ShareListener listener) {
        // Same optional-field rules as shareWebpageToQQ, but the images go as a string list and
        // the request goes through shareToQzone rather than publishToQzone.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        if (!TextUtils.isEmpty(title)) {
            params.putString("title", title);
        }
        if (!TextUtils.isEmpty(summary)) {
            params.putString("summary", summary);
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            params.putString("targetUrl", targetUrl);
        }
        params.putStringArrayList("imageUrl", imageUrlList);
        tencent.shareToQzone(context, params, listener);
    }

    /**
     * 发表图片至qq空间
     *
     * @param imageUrl 图片url
     * @param context  应用上下文
     * @param listener 回调接口
     */
    private void publishImageToQzone(String imageUrl, Activity context, ShareListener listener) {
        // Wraps the single path in a one-element list so single-image and multi-image Qzone shares
        // both end in publishImageListToQzone.
        ArrayList<String> list = new ArrayList<>();
        list.add(imageUrl);
        publishImageListToQzone(list, context, listener);
    }

    /**
     * 发表图片至qq空间
     *
     * @param imageUrlList 图片url列表
     * @param context      应用上下文
     * @param listener     回调接口
     */
    private void publishImageListToQzone(ArrayList<String> imageUrlList, Activity context, ShareListener listener) {
        // Uses publishToQzone with the same optional title, summary and targetUrl rules as the web
        // page variants, with the whole image list under imageUrl.
        Bundle params = new Bundle();
        params.putInt("req_type", 3);
        if (!TextUtils.isEmpty(title)) {
            params.putString("title", title);
        }
        if (!TextUtils.isEmpty(summary)) {
            params.putString("summary", summary);
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            params.putString("targetUrl", targetUrl);
        }
        params.putStringArrayList("imageUrl", imageUrlList);
        tencent.publishToQzone(context, params, listener);
    }

    /**
     * 发表视频至qq空间
     *
     * @param videoUrl  视频url
     * @param thumbNail 视频缩略图url
     * @param context   应用上下文
     * @param listener  回调接口
     */
    private void publishVideoToQzone(String videoUrl, String thumbNail, Activity context, ShareListener listener) {
        // dispatchShare passes the local video path from shareVideo as videoUrl. videoPath is set
        // only when that path is non-empty, while the thumbnail is always wrapped as a one-element
        // imageUrl list, even if null.
        Bundle params = new Bundle();
        params.putInt("req_type", 4);
        if (!TextUtils.isEmpty(title)) {
            params.putString("title", title);
        }
        if (!TextUtils.isEmpty(summary)) {
            params.putString("summary", summary);
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            params.putString("videoPath", videoUrl);
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(thumbNail);
        params.putStringArrayList("imageUrl", list);
        tencent.publishToQzone(context, params, listener);
    }
}
