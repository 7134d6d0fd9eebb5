/*
 * Shares through the Android system chooser by building ACTION_SEND intents. shareMessage turns
 * text and web page messages directly into a plain text body. For images, the public dispatchShare
 * rewrites the inherited shareText for web pages, and then its private overload collects the
 * images and attaches the first file as a stream. For video, VideoShare.prepareVideo first
 * produces a local file, whose path goes through the same dispatchShare into shareVideoIntent.
 * Built intents come back through IntentCallback, and the chooser starts on the UI thread;
 * failures end in notifyError.
 */
package net.jalvavan.easttv.thirdplatform.share.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;

import net.jalvavan.easttv.thirdplatform.ThirdPlatform;
import net.jalvavan.easttv.thirdplatform.util.ObjectUtils;
import net.jalvavan.easttv.thirdplatform.util.StringUtils;
import net.jalvavan.easttv.thirdplatform.share.ASharePlatform;
import net.jalvavan.easttv.thirdplatform.share.ShareListener;
import net.jalvavan.easttv.thirdplatform.share.helper.CacheFiles;
import net.jalvavan.easttv.thirdplatform.share.helper.ShareImageHelper;
import net.jalvavan.easttv.thirdplatform.share.helper.VideoShare;
import net.jalvavan.easttv.thirdplatform.share.platform.base.AbstractSharePlatform;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareImageObject;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareMultiMessage;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareObject;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareTxtObject;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareVideoObject;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareWebPageObject;

/**
 * 系统分享实现类
 */
public class SystemShare extends AbstractSharePlatform<String> {

    public SystemShare() {
        super();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void shareMessage(@ASharePlatform int platform, ShareMultiMessage shareMultiMessage, final Activity activity, ShareListener shareListener) {
        // Each entry point checks the message and the activity first, and onShareStart is reported
        // only after those checks pass.
        if (!validateMessage(shareMultiMessage, platform, shareListener) || ObjectUtils.isEmpty(activity)) {
            notifyError(activity, shareListener, "share error!!!");
            return;
        }

        if (!ObjectUtils.isEmpty(shareListener)) {
            shareListener.onShareStart();
        }
        String msg = null;
        ShareTxtObject txtObject;
        ShareWebPageObject webPageObject;
        // Only txt and webpage produce a body; any other type leaves msg null, and the intent
        // carries a null text extra. Empty parts become empty strings, so content "Hi" with no
        // description gives "Hi " with a trailing space.
        switch (shareMultiMessage.type) {
            case "txt":
                txtObject = shareMultiMessage.txtObject;
                msg = String.format("%s %s", ObjectUtils.isEmpty(txtObject.content) ? "" : txtObject.content, ObjectUtils.isEmpty(txtObject.description) ? "" : txtObject.description);
                break;
            case "webpage":
                txtObject = shareMultiMessage.txtObject;
                webPageObject = shareMultiMessage.webPageObject;
                // Dereferences both txtObject and webPageObject and joins the three parts with
                // single spaces.
                msg = String.format("%s %s %s", ObjectUtils.isEmpty(txtObject.content) ? "" : txtObject.content, ObjectUtils.isEmpty(txtObject.description) ? "" : txtObject.description, ObjectUtils.isEmpty(webPageObject.url) ? "" : webPageObject.url);
                break;
        }
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, msg);
        i.setType("text/plain");
        // The chooser title comes from the ThirdPlatform singleton.
        activity.startActivity(Intent.createChooser(i, ThirdPlatform.getInstance().getChooserTitle()));
    }


    @Override
    protected void shareImages(@ASharePlatform int platform, ShareMultiMessage shareMultiMessage, final Activity activity, ShareListener shareListener) {
        if (!validateMessage(shareMultiMessage, platform, shareListener) || ObjectUtils.isEmpty(activity)) {
            notifyError(activity, shareListener, "share error!!!");
            return;
        }
        if (!ObjectUtils.isEmpty(shareListener)) {
            shareListener.onShareStart();
        }

        // No path is passed here; the images are resolved later by ShareImageHelper inside the
        // private dispatchShare.
        dispatchShare(activity, platform, shareMultiMessage, null, shareListener);
    }

    @Override
    protected void shareVideo(final int platform, final ShareMultiMessage shareMultiMessage, final Activity activity, final ShareListener shareListener) {
        if (!validateMessage(shareMultiMessage, platform, shareListener) || ObjectUtils.isEmpty(activity)) {
            notifyError(activity, shareListener, "share error!!!");
            return;
        }
        if (!ObjectUtils.isEmpty(shareListener)) {
            shareListener.onShareStart();
        }

        // Only the prepared localPath becomes the stream. For a local video it is the original
        // path; for a remote one it is the downloaded temp file.
        VideoShare.prepareVideo(activity, shareMultiMessage.videoObject, new VideoShare.VideoCallback<ShareVideoObject>() {
            @Override
            public void onSuccess(final ShareVideoObject shareVideoObject) {
                // runOnUiThread moves the dispatch onto the UI thread, whatever thread
                // prepareVideo calls back on. Errors are passed on without switching threads.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dispatchShare(activity, platform, shareMultiMessage, shareVideoObject.localPath, shareListener);
                    }
                });
            }

            @Override
            public void onError(int errorType, String errorMessage) {
                notifyError(activity, shareListener, errorMessage);
            }
        });
    }

    @Override
    protected void dispatchShare(final Activity activity, @ASharePlatform final int platform, final ShareMultiMessage shareMultiMessage, String path, final ShareListener shareListener) {

        //空检查
        if (!validateMessage(shareMultiMessage, platform, shareListener) || ObjectUtils.isEmpty(activity)) {
            notifyError(activity, shareListener, "share error!!!");
            return;
        }

        String brief = ObjectUtils.isEmpty(shareText) ? "" : shareText;
        String url = ObjectUtils.isEmpty(shareUrl) ? "" : shareUrl;
        switch (shareMultiMessage.type) {
            case "image":
                break;
            case "webpage":
                shareText = String.format("%s %s", brief, url);
                break;
        }
        // The intent built by the overload is shown in a chooser on the UI thread; an empty intent
        // is reported as an error instead.
        dispatchShare(activity, platform, shareMultiMessage, path, shareListener, new IntentCallback<Intent>() {
            @Override
            public void onSuccess(final Intent intent) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ObjectUtils.isEmpty(intent)) {
                            notifyError(activity, shareListener, "share err!!!");
                        } else {
                            activity.startActivity(Intent.createChooser(intent, ThirdPlatform.getInstance().getChooserTitle()));
                        }
                    }
                });
            }

            @Override
            public void onError(int errorType, String errorMessage) {
                notifyError(activity, shareListener, errorMessage);
            }
        });
    }

    /**
     * Builds the intent without starting it, and hands it or an error to callback.
     */
    private void dispatchShare(final Activity activity, @ASharePlatform final int platform, final ShareMultiMessage shareMultiMessage, String path, final ShareListener shareListener, final IntentCallback<Intent> callback) {
        // By operator precedence, this fails when the message is empty or when the image,
        // multi-image and video objects are all empty; any one of the three is enough to continue.
        if (ObjectUtils.isEmpty(shareMultiMessage) || ObjectUtils.isEmpty(shareMultiMessage.imageObject) && ObjectUtils.isEmpty(shareMultiMessage.multiImageObject) && ObjectUtils.isEmpty(shareMultiMessage.videoObject)) {
            if (!ObjectUtils.isEmpty(callback)) {
                callback.onError(-1, "shareMultiMessage or shareMultiMessage.shareImageObject is null!!!");
            }
            return;
        }
        // Any type that contains "video" takes the video path and skips image collection.
        if (StringUtils.contains(shareMultiMessage.type, "video")) {
            shareVideoIntent(activity, platform, shareMultiMessage, path, shareListener, callback);
        } else {
            ShareImageHelper.collectImages(activity, shareMultiMessage.imageObject, shareMultiMessage.multiImageObject, new ShareImageHelper.Callback2<Map<ShareImageObject, String>>() {

                @Override
                public void onSuccess(Map<ShareImageObject, String> stringShareImageObjectMap) {
                    File file = null;
                    Uri uri = null;
                    Intent i = new Intent();
                    LinkedList<String> imagePathList = toPathList(stringShareImageObjectMap);
                    // Only the first collected path is attached, even when several images were
                    // collected.
                    String localPath = ObjectUtils.isEmpty(imagePathList) ? null : imagePathList.get(0);
                    if (!ShareObject.isEmpty(localPath)) {
                        file = new File(localPath);
                        if (CacheFiles.isFileReadable(file)) {
                            // Read permission is granted so the receiving app can open the file
                            // URI returned by getFileUri.
                            uri = getFileUri(activity, file);
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            i.setType("image/*");
                            i.putExtra(Intent.EXTRA_STREAM, uri);
                        }
                    }

                    // Sharing needs at least a readable image or some shareText. With text alone
                    // the type falls back to text/plain, and the text extra is added in both
                    // cases.
                    if (ObjectUtils.isEmpty(uri) && ShareObject.isEmpty(shareText)) {
                        callback.onError(-1, "file and text all empty!!!");
                    } else {
                        if (ObjectUtils.isEmpty(uri)) {
                            i.setType("text/plain");
                        }
                        i.setAction(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_TEXT, shareText);
                        callback.onSuccess(i);
                    }
                }

                @Override
                public void onError(int errorType, String errorMessage) {
                    callback.onError(errorType, errorMessage);
                }
            });
        }

    }

    /**
     * Builds a video stream intent from the prepared local path. A path that is missing or
     * unreadable ends in ERROR_UNKNOWN with no intent.
     */
    private void shareVideoIntent(Activity activity, final int platform, final ShareMultiMessage shareMultiMessage, String path, final ShareListener shareListener, final IntentCallback<Intent> callback) {
        final Intent i = new Intent();
        // Read and write URI grants are added up front, before the path is checked.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Uri uri = null;
        File file;
        if (CacheFiles.isPathReadable(path)) {
            file = new File(path);
            uri = getFileUri(activity, file);
        }

        if (ObjectUtils.isEmpty(uri)) {
            callback.onError(VideoShare.ERROR_UNKNOWN, "videoUri empty");
        } else {
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_STREAM, uri);
            i.setType("video/*");
            callback.onSuccess(i);
        }
    }


    /**
     * Carries the built intent from the private dispatchShare back to the public one and its
     * helpers.
     */
    public interface IntentCallback<T> {
        void onSuccess(T t);

        void onError(int errorType, String errorMessage);
    }

    @Override
    public boolean isAppInstalled(Context context) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        // Checks only that some activity accepting the default category resolves a bare
        // ACTION_SEND intent; no MIME type is set on it.
        return context.getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    @Override
    public void release() {

    }
}
