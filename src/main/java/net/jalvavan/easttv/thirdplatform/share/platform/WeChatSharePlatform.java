/*
 * Shares text, images, web pages, videos and multiple images to WeChat through the WeChat open SDK
 * registered in the constructor. shareMessage, shareImages and shareVideo validate input, call
 * onShareStart and reach dispatchShare. The last two do so only after helpers have produced a
 * decoded image, byte thumbnails or a video URL, and after posting to the UI thread. dispatchShare
 * fills one WXMediaMessage per type and sends it with sendWXMessage, whose scene is Timeline for
 * sharePlatform 4 and chat session otherwise. Multiple images and videos without a URL instead
 * start WeChat activities directly. SDK responses come back through onActivityResult and go to the
 * shared ShareCallbackHolder listener.
 */
package net.jalvavan.easttv.thirdplatform.share.platform;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.Map;

import net.jalvavan.easttv.thirdplatform.AppLog;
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
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareVideoObject;

/**
 * 微信分享
 * <p>
 * 仅限微信、朋友圈
 */
public class WeChatSharePlatform extends AbstractSharePlatform<ShareContent<Bitmap, byte[], LinkedList<String>, String, byte[]>> {
    /**
     * thumb的最大字节数（32k）
     */
    private static final int MAX_THUMB_BYTES = 32768;
    /**
     * 默认thumb的大小
     */
    private static final int THUMB_SIZE = 200;

    /**
     * Created and registered with the same app id in the constructor; release calls detach on it
     * but keeps the reference.
     */
    private IWXAPI wxApi;

    /**
     * 创建微信分享平台
     *
     * @param wechatAppId 微信appId
     */
    public WeChatSharePlatform(Activity context, String wechatAppId) {
        // registerApp is called immediately after creation, so the instance is registered before
        // any share request can be sent through it.
        wxApi = WXAPIFactory.createWXAPI(context, wechatAppId, true);
        wxApi.registerApp(wechatAppId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK parses the returned intent and calls onResp: ERR_OK maps to success,
        // ERR_USER_CANCEL to cancel and every other code to a failure carrying errStr, all on the
        // shared ShareCallbackHolder listener. Incoming requests in onReq are ignored.
        wxApi.handleIntent(data, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
            }

            @Override
            public void onResp(BaseResp baseResp) {
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        ShareCallbackHolder.shareListener.onShareSuccess();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        ShareCallbackHolder.shareListener.onShareCancel();
                        break;
                    default:
                        ShareCallbackHolder.shareListener.onShareFail(new ShareException(baseResp.errStr));
                        break;
                }
            }
        });
    }

    @Override
    public void shareMessage(@ASharePlatform int sharePlatform, ShareMultiMessage shareMessage, Activity context, ShareListener listener) {
        if (checkMessage(shareMessage, sharePlatform, listener) && !ObjectUtils.isEmpty(context)) {
            if (!ObjectUtils.isEmpty(listener)) {
                listener.onShareStart();
            }
            // Content is null here, so only txt and webpage can build a message from this path;
            // webpage then falls back to getDefaultThumb for its thumbnail.
            dispatchShare(context, sharePlatform, shareMessage, null, listener);
        } else {
            notifyError(context, listener, "share error!!!");
        }
    }

    @Override
    public void shareImages(@ASharePlatform final int sharePlatform, final ShareMultiMessage shareMessage, final Activity context, final ShareListener listener) {
        if (checkMessage(shareMessage, sharePlatform, listener) && !ObjectUtils.isEmpty(context)) {
            if (!ObjectUtils.isEmpty(listener)) {
                listener.onShareStart();
            }
            ShareImageHelper.collectImages(context, shareMessage.imageObject, shareMessage.multiImageObject, new ShareImageHelper.ResultCallback<Map<ShareImageObject, String>>() {
                @Override
                public void onSuccess(Map<ShareImageObject, String> result) {
                    if (ObjectUtils.isEmpty(result)) {
                        notifyError(context, listener, "result is empty");
                    } else {
                        LinkedList<String> imageList = toPathList(result);
                        String imagePath = null;
                        if (!ObjectUtils.isEmpty(imageList)) {
                            imagePath = imageList.get(0);
                        }
                        final ShareContent<Bitmap, byte[], LinkedList<String>, String, byte[]> content = new ShareContent<>();
                        // The first collected path is decoded to a full Bitmap for WXImageObject
                        // and separately compressed to a byte thumbnail bounded by THUMB_SIZE and
                        // MAX_THUMB_BYTES, because thumbData takes bytes.
                        content.image = BitmapFactory.decodeFile(imagePath);
                        content.thumb = ShareImageHelper.compressImageFile(imagePath, THUMB_SIZE, MAX_THUMB_BYTES);
                        content.imageList = imageList;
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
            VideoShare.prepareVideo(context, shareMessage.videoObject, new VideoShare.VideoCallback<ShareVideoObject>() {
                @Override
                public void onSuccess(ShareVideoObject result) {
                    final ShareContent<Bitmap, byte[], LinkedList<String>, String, byte[]> content = new ShareContent<>();
                    content.videoUrl = result.videoUrl;
                    content.videoPath = result.localPath;
                    // The thumbnail is compressed to bytes under the same limits as image
                    // thumbnails, since it ends up in WXMediaMessage.thumbData.
                    content.videoThumb = ShareImageHelper.compressImageFile(result.thumbPath, THUMB_SIZE, MAX_THUMB_BYTES);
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
    protected void dispatchShare(Activity context, @ASharePlatform int sharePlatform, ShareMultiMessage shareMessage, ShareContent<Bitmap, byte[], LinkedList<String>, String, byte[]> content, ShareListener listener) {
        // A single message object is filled by the matching case and sent after the switch;
        // image_multi is the exception and shares by component instead.
        WXMediaMessage message = new WXMediaMessage();
        switch (shareMessage.type) {
            case "txt": {
                WXTextObject textObj = new WXTextObject();
                // The inherited text field serves as both the text object's content and the
                // message description.
                textObj.text = text;
                message.description = text;
                message.mediaObject = textObj;
            }
            break;
            case "image": {
                if (ObjectUtils.isEmpty(content)) {
                    notifyError(context, listener, "fillMessage error!!!");
                    return;
                }
                message.mediaObject = new WXImageObject(content.image);
                message.thumbData = content.thumb;
            }
            break;
            case "webpage": {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = targetUrl;
                message.mediaObject = webpage;
                message.title = title;
                message.description = summary;
                // The thumbnail comes from content when present; from shareMessage content is
                // null, so getDefaultThumb supplies it.
                byte[] thumb = null;
                if (!ObjectUtils.isEmpty(content)) {
                    thumb = content.thumb;
                }
                if (ObjectUtils.isEmpty(thumb)) {
                    thumb = getDefaultThumb(context);
                }
                message.thumbData = thumb;
            }
            break;
            case "video": {
                // A video needs a non-empty videoUrl; a value that VideoShare.isUrl rejects is
                // routed to fallbackShare and never sent as a WXVideoObject.
                if (ObjectUtils.isEmpty(content) || ObjectUtils.isEmpty(content.videoUrl)) {
                    notifyError(context, listener, "fillMessage error!!!");
                    return;
                }
                String videoUrl = content.videoUrl;
                if (!VideoShare.isUrl(videoUrl)) {
                    fallbackShare(context, sharePlatform, content, listener);
                    return;
                }
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = videoUrl;
                video.videoLowBandUrl = videoUrl;
                message.mediaObject = video;
                // defTitle is the part of videoUrl after its last slash, and it is used only when
                // the inherited title is empty.
                String defTitle = StringUtils.substringAfterLast(videoUrl, "/");
                message.title = ObjectUtils.isEmpty(title) ? defTitle : title;
                if (!ObjectUtils.isEmpty(summary)) {
                    message.description = summary;
                }
                byte[] videoThumb = content.videoThumb;
                if (ObjectUtils.isEmpty(videoThumb)) {
                    videoThumb = getDefaultThumb(context);
                }
                message.thumbData = videoThumb;
            }
            break;
            case "image_multi": {
                if (ObjectUtils.isEmpty(content)) {
                    notifyError(context, listener, "fillMessage error!!!");
                    return;
                }
                // Multiple images go straight to a WeChat activity by explicit component, so
                // installation is checked first and a missing app is reported instead.
                if (!isAppInstalled(context)) {
                    notifyError(context, listener, "weChat unInstall !!!");
                    return;
                }
                ComponentName component = null;
                // sharePlatform 3 targets ShareImgUI and 4 targets ShareToTimeLineUI; any other
                // value leaves component null when it is passed to shareByComponent.
                switch (sharePlatform) {
                    case 3:
                        component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                        break;
                    case 4:
                        component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                        break;
                }
                shareByComponent(context, component, content.imageList, listener);
            }
            break;
        }
        // image_multi was already handed off by component above, so it alone skips the SDK send;
        // every other type, including one matching no case, sends the message built here.
        if (!StringUtils.equals("image_multi", shareMessage.type)) {
            String buildTransaction = buildTransaction(shareMessage.type);
            sendWXMessage(context, sharePlatform, message, buildTransaction);
        }
    }

    /**
     * 回退分享
     *
     * @param context       应用程序上下文
     * @param sharePlatform 分享平台
     * @param content       分享内容
     * @param listener      回调接口
     */
    private void fallbackShare(Activity context, @ASharePlatform int sharePlatform, ShareContent<Bitmap, byte[], LinkedList<String>, String, byte[]> content, ShareListener listener) {
        // Failures here are reported to the shared ShareCallbackHolder listener rather than to the
        // listener passed in, with the sharePlatform number in the message.
        if (ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(content)) {
            notifyError(context, ShareCallbackHolder.shareListener, "share "+sharePlatform+" fail!!!");
            return;
        }
        String fullVideoUrl = content.videoUrl;
        if (ObjectUtils.isEmpty(fullVideoUrl)) {
            notifyError(context, ShareCallbackHolder.shareListener, "share "+sharePlatform+" fail!!!");
            return;
        }
        // For 3 the video string is sent to ShareImgUI by component; for 4 WeChat is only opened,
        // with nothing attached; other values do nothing.
        switch (sharePlatform) {
            case 3:
                shareByComponent(context, new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), fullVideoUrl, listener);
                break;
            case 4:
                wxApi.openWXApp();
                break;
        }
    }

    @Override
    public boolean isAppInstalled(Context context) {
        // Relies only on AppInstallChecker, with no package scan of its own.
        return AppInstallChecker.isWeixinInstalled(context);
    }

    @Override
    public void release() {
        // The base release runs before the SDK instance is detached; wxApi itself stays non-null
        // afterwards.
        super.release();
        wxApi.detach();
    }

    /**
     * 发送微信分享
     *
     * @param sharePlatform 分享平台
     * @param message       分享消息
     * @param transaction   请求的transaction
     */
    private void sendWXMessage(Activity context, @ASharePlatform int sharePlatform, WXMediaMessage message, String transaction) {
        // A false return from sendReq and any exception both end in the same notifyError on the
        // shared ShareCallbackHolder listener; a successful send is reported later through
        // onActivityResult.
        try {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = transaction;
            req.message = message;
            req.scene = sharePlatform == 4 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            boolean response = wxApi.sendReq(req);
            if (!response) {
                notifyError(context, ShareCallbackHolder.shareListener, "share "+sharePlatform+" fail!!!");
            }
        } catch (Exception e) {
            AppLog.error(e == null ? "" : e.toString());
            notifyError(context, ShareCallbackHolder.shareListener, "share "+sharePlatform+" fail!!!");
        }
    }

    private String buildTransaction(String type) {
        // The transaction tag is the current time in milliseconds followed by the type, so a time
        // of 123 and type "image" give "123image".
        return System.currentTimeMillis() + type;
    }
}
