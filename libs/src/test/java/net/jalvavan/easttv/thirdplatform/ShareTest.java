package net.jalvavan.easttv.thirdplatform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each share way as a library call through {@link ThirdPlatform#share}. The WeChat app's side is
 * played by {@link FakeWeChat}: it takes the requests the SDK would send and parses the answer
 * intent WeChat sends back; QQ's side by the test, which reads the request intent and answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareTest.FakeWeChat.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class ShareTest {

    private static final byte[] VIDEO = "video bytes".getBytes();
    /** what the app's downloader finds at any link */
    private byte[] served = VIDEO;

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
        FakeWeChat.sent.clear();
        PlatformConfig.getInstance().setQqAppId("1101").setWxAppId("wx-test");
        // the app's downloader: writes what the link serves into the file it is given
        ShareConfig.setPlatformConfig(PlatformConfig.getInstance(), new HttpDownloader() {
            @Override
            public void download(String url, File file, HttpCallback callback) {
                downloads.add(url);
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
                callback.onError(-1, "no upload here");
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
        assertEquals("_temp_nge_thirdplatform_share_image_photo.png.jpg", sent.getName());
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
    public void qqGetsTheImageBundleAndItsAnswerReachesTheListener() throws Exception {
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

        // a web page to Qzone goes with the app icon as its image
        ThirdPlatform.share(activity, ASharePlatform.QZONE,
                ShareMessageFactory.createFullMessage("Title", "Summary", "https://example.com/p", null, null, null, null, "token"), listener);

        request = await(() -> shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("shareToQzone", request.intent.getStringExtra(Tencent.KEY_ACTION));
        assertEquals(1, request.intent.getIntExtra("req_type", 0));
        assertEquals("Title", request.intent.getStringExtra("title"));
        assertEquals("Summary", request.intent.getStringExtra("summary"));
        assertEquals("https://example.com/p", request.intent.getStringExtra("targetUrl"));
        assertTrue(new File(request.intent.getStringArrayListExtra("imageUrl").get(0)).isFile());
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

    /**
     * The WeChat app's side of the SDK: it takes every request the library sends and parses the
     * answer intent WeChat sends back into a response for the library's handler.
     */
    @Implements(WXAPIFactory.class)
    public static class FakeWeChat {
        static final List<BaseReq> sent = new ArrayList<>();

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "sendReq":
                                sent.add((BaseReq) args[0]);
                                return true;
                            case "handleIntent":
                                ((IWXAPIEventHandler) args[1]).onResp(new SendMessageToWX.Resp(((Intent) args[0]).getExtras()));
                                return true;
                            case "getWXAppSupportAPI":
                                return 0;
                            case "detach":
                            case "unregisterApp":
                            case "setLogImpl":
                                return null;
                            default:
                                return true;
                        }
                    });
        }
    }
}
