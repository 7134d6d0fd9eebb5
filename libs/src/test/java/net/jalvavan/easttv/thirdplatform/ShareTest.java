package net.jalvavan.easttv.thirdplatform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.tauth.Tencent;

import net.jalvavan.easttv.thirdplatform.http.HttpManager;
import net.jalvavan.easttv.thirdplatform.http.proxy.HttpCallback;
import net.jalvavan.easttv.thirdplatform.http.proxy.HttpDownloader;
import net.jalvavan.easttv.thirdplatform.http.proxy.HttpStringCallback;
import net.jalvavan.easttv.thirdplatform.share.ASharePlatform;
import net.jalvavan.easttv.thirdplatform.share.ShareListener;
import net.jalvavan.easttv.thirdplatform.share.exception.ShareException;
import net.jalvavan.easttv.thirdplatform.share.helper.ShareMessageFactory;
import net.jalvavan.easttv.thirdplatform.share.platform.QQSharePlatform;
import net.jalvavan.easttv.thirdplatform.share.platform.SystemShare;
import net.jalvavan.easttv.thirdplatform.share.platform.WeChatSharePlatform;
import net.jalvavan.easttv.thirdplatform.share.platform.base.AbstractSharePlatform;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareMultiMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each share way as a library call through {@link ThirdPlatform#share}. The WeChat app's side is
 * played by {@link FakeWeChat}: it takes the requests the SDK would send and parses the answer
 * intent WeChat sends back; QQ's side by the test, which reads the request intent and answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeWeChat.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class ShareTest {

    private static final byte[] VIDEO = "video bytes".getBytes();
    /** what the app's downloader finds at any link; null: the links answer 404 */
    private byte[] served = VIDEO;
    /** what the app's upload of a local file answers; null: the upload fails */
    private String uploaded;

    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private final List<String> downloads = new ArrayList<>();
    private final ShareListener listener = new ShareListener() {
        @Override
        public void onShareStart() {
            events.add("start");
        }

        @Override
        public void onShareSuccess() {
            events.add("success");
        }

        @Override
        public void onShareCancel() {
            events.add("cancel");
        }

        @Override
        public void onShareFail(ShareException e) {
            events.add("fail");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FakeWeChat.reset();
        PlatformConfig.getInstance().setQqAppId("1101").setWxAppId("wx-test");
        // the app's downloader: writes what the link serves into the file it is given
        ShareConfig.setPlatformConfig(PlatformConfig.getInstance(), new HttpDownloader() {
            @Override
            public void download(String url, File file, HttpCallback callback) {
                downloads.add(url);
                if (served == null) {
                    callback.onError(404, "Not Found");
                    return;
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(served);
                } catch (Exception e) {
                    callback.onError(-1, e.getMessage());
                    return;
                }
                callback.onSuccess(file.getAbsolutePath());
            }

            @Override
            public void fetch(String path, HttpStringCallback callback) {
                if (uploaded == null) {
                    callback.onError(-1, "no upload here");
                } else {
                    callback.onSuccess(uploaded);
                }
            }
        });
    }

    @After
    public void tearDown() {
        ThirdPlatform.reset();
        HttpManager.getInstance().setDownloader(null);
    }

    @Test
    public void systemShareOfTextOpensTheChooserWithTheText() {
        ShareMultiMessage message = ShareMessageFactory.createTextMessage("Title", "a description", "Hello", "token");

        ThirdPlatform.share(activity, ASharePlatform.SYSTEM, message, listener);

        Intent send = chooserTarget(shadowOf(activity).getNextStartedActivity());
        assertEquals("text/plain", send.getType());
        assertEquals("Hello a description", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Arrays.asList("start"), events);
    }

    @Test
    public void systemShareOfARemoteImageSendsTheDownloadedFile() throws Exception {
        File image = imageFile("photo.png");
        served = Files.readAllBytes(image.toPath());
        ShareMultiMessage message = ShareMessageFactory.createImageMessage(null, null, null, "look",
                ShareMessageFactory.createImageObject("https://example.com/img/photo.png"), "token");

        ThirdPlatform.share(activity, ASharePlatform.SYSTEM, message, listener);

        Intent send = chooserTarget(awaitStarted());
        assertEquals("image/*", send.getType());
        assertEquals("look", send.getStringExtra(Intent.EXTRA_TEXT));
        File sent = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("_temp_nge_thirdplatform_share_image_" + "https://example.com/img/photo.png".hashCode() + "_photo.png.jpg", sent.getName());
        assertArrayEquals(served, Files.readAllBytes(sent.toPath()));
        assertEquals(Arrays.asList("https://example.com/img/photo.png"), downloads);
    }

    @Test
    public void systemShareOfARemoteVideoDownloadsItAndSendsTheFile() throws Exception {
        ShareMultiMessage message = ShareMessageFactory.createVideoMessage(
                ShareMessageFactory.createVideoObject("cover.jpg", "http://example.com/v/clip.mp4"), "token");

        ThirdPlatform.share(activity, ASharePlatform.SYSTEM, message, listener);

        Intent send = chooserTarget(awaitStarted());
        assertEquals("video/*", send.getType());
        File sent = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(sent.getName().startsWith("_temp_nge_thirdplatform_share_video_"));
        assertTrue(sent.getName().endsWith(".mp4"));
        assertArrayEquals(VIDEO, Files.readAllBytes(sent.toPath()));
        assertEquals(Arrays.asList("http://example.com/v/clip.mp4"), downloads);
    }

    @Test
    public void aVideoLinkWithoutAnExtensionIsSentAsAnMp4File() throws Exception {
        ShareMultiMessage message = ShareMessageFactory.createVideoMessage(
                ShareMessageFactory.createVideoObject("cover.jpg", "http://example.com/v/12345"), "token");

        ThirdPlatform.share(activity, ASharePlatform.SYSTEM, message, listener);

        File sent = new File(((Uri) chooserTarget(awaitStarted()).getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(sent.getName().endsWith(".mp4"));
        assertArrayEquals(VIDEO, Files.readAllBytes(sent.toPath()));
    }

    @Test
    public void weChatGetsTheImageForAChatAndItsAnswerReachesTheListener() throws Exception {
        ShareMultiMessage message = ShareMessageFactory.createSingleImageMessage(
                ShareMessageFactory.createImageObject(imageFile("photo.png").getAbsolutePath()), "token");

        ThirdPlatform.share(activity, ASharePlatform.WECHAT, message, listener);

        SendMessageToWX.Req req = (SendMessageToWX.Req) await(() -> FakeWeChat.sent.isEmpty() ? null : FakeWeChat.sent.get(0));
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
        assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 32768);

        // WeChat answers through the app's WXEntryActivity, which hands the intent on
        ThirdPlatform.onActivityResult(0, Activity.RESULT_OK, weChatAnswer(BaseResp.ErrCode.ERR_OK));
        ThirdPlatform.onActivityResult(0, Activity.RESULT_OK, weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL));
        ThirdPlatform.onActivityResult(0, Activity.RESULT_OK, weChatAnswer(BaseResp.ErrCode.ERR_SENT_FAILED));
        assertEquals(Arrays.asList("start", "success", "cancel", "fail"), events);
    }

    @Test
    public void weChatGetsADownloadedVideoByItsUrlForTheTimeline() throws Exception {
        ShareMultiMessage message = ShareMessageFactory.createVideoMessage(
                ShareMessageFactory.createVideoObject("cover.jpg", "https://example.com/v/clip.mp4"), "token");

        ThirdPlatform.share(activity, ASharePlatform.WECHAT_MOMENT, message, listener);

        SendMessageToWX.Req req = (SendMessageToWX.Req) await(() -> FakeWeChat.sent.isEmpty() ? null : FakeWeChat.sent.get(0));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("https://example.com/v/clip.mp4", ((WXVideoObject) req.message.mediaObject).videoUrl);
        assertEquals("clip.mp4", req.message.title);
        assertNotNull(req.message.thumbData);
    }

    @Test
    public void weChatGetsALocalVideoByItsUploadedLinkWithItsCover() throws Exception {
        uploaded = "https://example.com/up/clip.mp4";
        served = Files.readAllBytes(imageFile("cover.png").toPath());
        ThirdPlatform.share(activity, ASharePlatform.WECHAT, localVideo("https://example.com/img/cover.png"), listener);

        SendMessageToWX.Req req = (SendMessageToWX.Req) await(() -> FakeWeChat.sent.isEmpty() ? null : FakeWeChat.sent.get(0));
        assertEquals(uploaded, ((WXVideoObject) req.message.mediaObject).videoUrl);
        // the cover (40 wide), not the app icon
        assertEquals(40, BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length).getWidth());
        assertEquals(Arrays.asList("https://example.com/img/cover.png"), downloads);

        // an upload that answers no link: the timeline share only opens WeChat
        uploaded = "clip-1";
        ThirdPlatform.share(activity, ASharePlatform.WECHAT_MOMENT, localVideo("cover.jpg"), listener);
        await(() -> FakeWeChat.opened ? true : null);
        assertEquals(1, FakeWeChat.sent.size());
    }

    @Test
    public void qzoneIsPublishedTextImageAndVideoAndQqTakesTheVideoFile() throws Exception {
        ThirdPlatform.share(activity, ASharePlatform.QZONE, ShareMessageFactory.createTextMessage("Title", null, "Hello", "token"), listener);
        Intent text = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("publishToQzone", text.getStringExtra(Tencent.KEY_ACTION));
        assertEquals(3, text.getIntExtra("req_type", 0));
        assertEquals("Hello", text.getStringExtra("summary"));

        ThirdPlatform.share(activity, ASharePlatform.QZONE, ShareMessageFactory.createSingleImageMessage(
                ShareMessageFactory.createImageObject(imageFile("photo.png").getAbsolutePath()), "token"), listener);
        Intent image = await(() -> shadowOf(activity).getNextStartedActivityForResult()).intent;
        assertEquals(3, image.getIntExtra("req_type", 0));
        assertTrue(new File(image.getStringArrayListExtra("imageUrl").get(0)).isFile());

        ThirdPlatform.share(activity, ASharePlatform.QZONE, remoteVideo(), listener);
        Intent video = await(() -> shadowOf(activity).getNextStartedActivityForResult()).intent;
        assertEquals("publishToQzone", video.getStringExtra(Tencent.KEY_ACTION));
        assertEquals(4, video.getIntExtra("req_type", 0));
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(video.getStringExtra("videoPath")).toPath()));

        // to QQ the video file goes straight to QQ's share page
        ThirdPlatform.share(activity, ASharePlatform.QQ, remoteVideo(), listener);
        Intent send = awaitStarted();
        assertEquals(new ComponentName(Tencent.QQ_PACKAGE, Tencent.QQ_ACTIVITY), send.getComponent());
        assertEquals("video/mp4", send.getType());
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath()));
        assertEquals(Arrays.asList("start", "start", "start", "start", "success"), events);
    }

    @Test
    public void aFailedDownloadOrUploadFailsTheShareOnEveryPlatform() throws Exception {
        served = null;
        File empty = new File(activity.getFilesDir(), "empty.png");
        assertTrue(empty.createNewFile());
        for (int platform : new int[]{ASharePlatform.SYSTEM, ASharePlatform.WECHAT, ASharePlatform.QQ}) {
            ThirdPlatform.share(activity, platform, ShareMessageFactory.createMultiImageMessage(null, null, null, "look", null,
                    ShareMessageFactory.createMultiImageObject(empty.getPath(), "https://example.com/img/a.png"), "token"), listener);
            ThirdPlatform.share(activity, platform, remoteVideo(), listener);
        }
        ThirdPlatform.share(activity, ASharePlatform.QZONE, localVideo("cover.jpg"), listener);

        assertEquals(String.join(" ", Collections.nCopies(7, "start fail")), String.join(" ", events));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(FakeWeChat.sent.isEmpty());
    }

    @Test
    public void qqGetsTheImageAndPageBundlesAndItsAnswerReachesTheListener() throws Exception {
        ShareMultiMessage message = ShareMessageFactory.createSingleImageMessage(
                ShareMessageFactory.createImageObject(imageFile("photo.png").getAbsolutePath()), "token");

        ThirdPlatform.share(activity, ASharePlatform.QQ, message, listener);

        ShadowActivity.IntentForResult request = await(() -> shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Tencent.QQ_PACKAGE, request.intent.getComponent().getPackageName());
        assertEquals("shareToQQ", request.intent.getStringExtra(Tencent.KEY_ACTION));
        assertEquals("1101", request.intent.getStringExtra(Tencent.KEY_APP_ID));
        assertEquals(5, request.intent.getIntExtra("req_type", 0));
        assertTrue(new File(request.intent.getStringExtra("imageLocalUrl")).isFile());

        ThirdPlatform.onActivityResult(request.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(Tencent.KEY_RESULT, "complete"));
        assertEquals(Arrays.asList("start", "success"), events);

        // a web page to Qzone and to QQ goes with the app icon as its image
        ShareMultiMessage page = ShareMessageFactory.createFullMessage("Title", "Summary", "https://example.com/p", null, null, null, null, "token");
        ThirdPlatform.share(activity, ASharePlatform.QZONE, page, listener);

        request = await(() -> shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("shareToQzone", request.intent.getStringExtra(Tencent.KEY_ACTION));
        assertEquals(1, request.intent.getIntExtra("req_type", 0));
        assertEquals("Title", request.intent.getStringExtra("title"));
        assertEquals("Summary", request.intent.getStringExtra("summary"));
        assertEquals("https://example.com/p", request.intent.getStringExtra("targetUrl"));
        assertTrue(new File(request.intent.getStringArrayListExtra("imageUrl").get(0)).isFile());

        ThirdPlatform.share(activity, ASharePlatform.QQ, page, listener);
        request = await(() -> shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("shareToQQ", request.intent.getStringExtra(Tencent.KEY_ACTION));
        assertEquals(1, request.intent.getIntExtra("req_type", 0));
        assertEquals("Title", request.intent.getStringExtra("title"));
        assertEquals("https://example.com/p", request.intent.getStringExtra("targetUrl"));
        assertTrue(new File(request.intent.getStringExtra("imageUrl")).isFile());
    }

    @Test
    public void anEmptyMessageFailsOnEveryPlatform() {
        assertNull(ShareMessageFactory.createTextMessage(" ", "", null, "token"));
        assertNull(ShareMessageFactory.createTextMessage("Title", null, null, ""));

        for (int platform : new int[]{ASharePlatform.SYSTEM, ASharePlatform.WECHAT, ASharePlatform.QZONE}) {
            ThirdPlatform.share(activity, platform, null, listener);
        }
        assertEquals(Arrays.asList("fail", "fail", "fail"), events);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(FakeWeChat.sent.isEmpty());
    }

    @Test
    public void aMissingActivityFailsOnEveryPlatform() {
        ShareMultiMessage message = ShareMessageFactory.createTextMessage("Title", null, "Hello", "token");
        List<AbstractSharePlatform<?>> platforms = Arrays.asList(new SystemShare(),
                new WeChatSharePlatform(activity, "wx-test"), new QQSharePlatform(activity, "1101"));

        for (AbstractSharePlatform<?> platform : platforms) {
            platform.share(ASharePlatform.QZONE, message, null, listener);
        }
        assertEquals(Arrays.asList("fail", "fail", "fail"), events);
    }

    private File imageFile(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static ShareMultiMessage remoteVideo() {
        return ShareMessageFactory.createVideoMessage(ShareMessageFactory.createVideoObject("cover.jpg", "http://example.com/v/clip.mp4"), "token");
    }

    private ShareMultiMessage localVideo(String cover) throws Exception {
        File clip = new File(activity.getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), VIDEO);
        return ShareMessageFactory.createVideoMessage(ShareMessageFactory.createVideoObject(cover, clip.getPath()), "token");
    }

    private static Intent chooserTarget(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private Intent awaitStarted() throws Exception {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** Runs the main looper until the work on the library's worker threads has given a result. */
    private static <T> T await(Callable<T> result) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no result");
    }

    private static Intent weChatAnswer(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return new Intent().putExtras(bundle);
    }
}
