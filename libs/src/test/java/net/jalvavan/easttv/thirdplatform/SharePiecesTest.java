package net.jalvavan.easttv.thirdplatform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.sh.sdk.shareinstall.R;

import net.jalvavan.easttv.thirdplatform.share.ASharePlatform;
import net.jalvavan.easttv.thirdplatform.share.ShareListener;
import net.jalvavan.easttv.thirdplatform.share.exception.ShareException;
import net.jalvavan.easttv.thirdplatform.share.helper.AppInstallChecker;
import net.jalvavan.easttv.thirdplatform.share.helper.BitmapUtils;
import net.jalvavan.easttv.thirdplatform.share.helper.ShareImageHelper;
import net.jalvavan.easttv.thirdplatform.share.helper.ShareMessageFactory;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareImageObject;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareMultiImageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The share library's image, message and installed-app helpers, each on input the test gives. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real PNG and JPEG coding, so sizes and bytes are the device's
public class SharePiecesTest {
    private Activity activity;
    /** what the helpers' callbacks say, from whatever thread: "ok path" or "error message" */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final Results callback = new Results();

    private class Results implements BitmapUtils.ResultCallback<String>, ShareImageHelper.Callback2<String> {
        @Override
        public void onSuccess(String result) {
            results.add("ok " + result);
        }

        @Override
        public void onError(int code, String msg) {
            results.add("error " + msg);
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformConfig.getInstance().setQqAppId("1101");
    }

    @After
    public void tearDown() {
        ThirdPlatform.reset();
    }

    @Test
    public void aMultiImageMessageGoesToQqWithEveryImageAsAFile() throws Exception {
        installApp("com.tencent.mobileqq");
        List<String> events = new ArrayList<>();
        ShareMultiImageObject images = ShareMessageFactory.createMultiImageObject(
                imageFile("a.png", 40, 30).getAbsolutePath(), bitmap(20, 20), 7);
        assertEquals("the number is no image", 2, images.imageList.size());

        ThirdPlatform.share(activity, ASharePlatform.QQ,
                ShareMessageFactory.createMultiImageMessage(null, null, null, "look", null, images, "token"), new ShareListener() {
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
                });

        Intent send = null;
        for (int i = 0; i < 500 && send == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            send = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"), send.getComponent());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());
        for (Uri file : files) {
            assertTrue(new File(file.getPath()).length() > 0);
        }
        assertEquals(Arrays.asList("start", "success"), events);
    }

    @Test
    public void multiImageObjectsTakeAtMostNineImagesAndNeedOne() {
        String[] paths = new String[12];
        Arrays.fill(paths, "/sdcard/a.png");
        assertEquals(9, ShareMessageFactory.createMultiImageObject((Object[]) paths).imageList.size());
        assertNull(ShareMessageFactory.createMultiImageObject(1, 2));
        assertNull(ShareMessageFactory.createMultiImageMessage(null, null, null, null, null, null, "token"));
    }

    @Test
    public void installedAppsAreFoundByPackageOrByWeibosService() {
        assertFalse(AppInstallChecker.isFacebookInstalled(activity));
        assertFalse(AppInstallChecker.isGooglePlusInstalled(activity));
        assertFalse(AppInstallChecker.isWeiboInstalled(activity));

        installApp("com.facebook.katana");
        installApp("com.google.android.apps.plus");
        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.SdkService");
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(weibo);
        IntentFilter identity = new IntentFilter("com.sina.weibo.action.sdkidentity");
        identity.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForService(weibo, identity);

        assertTrue(AppInstallChecker.isFacebookInstalled(activity));
        assertTrue(AppInstallChecker.isGooglePlusInstalled(activity));
        assertTrue(AppInstallChecker.isWeiboInstalled(activity));
    }

    @Test
    public void theAppIconComesAsABitmap() {
        // the apps' launcher icons are images
        shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(),
                new BitmapDrawable(activity.getResources(), bitmap(48, 48)));
        assertNotNull(AppInstallChecker.getAppIcon(activity));
        assertNotNull(BitmapUtils.getAppIcon(activity));
        assertNull(BitmapUtils.getAppIcon(null));
    }

    @Test
    public void anAdaptiveAppIconIsDrawnIntoABitmap() {
        shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(), new AdaptiveIconDrawable(
                new ColorDrawable(0xffffffff), new BitmapDrawable(activity.getResources(), bitmap(108, 108))));
        assertNotNull(AppInstallChecker.getAppIcon(activity));
        assertNotNull(BitmapUtils.getAppIcon(activity));
    }

    @Test
    public void twoImagesOfOneNameStayTwoFiles() throws Exception {
        File first = imageFile("a.png", 40, 30);
        assertTrue(new File(activity.getFilesDir(), "other").mkdir());
        File second = imageFile("other/a.png", 20, 20);
        BlockingQueue<Map<ShareImageObject, String>> maps = new LinkedBlockingQueue<>();

        ShareImageHelper.collectImages(activity, null, ShareMessageFactory.createMultiImageObject(first.getPath(), second.getPath()),
                new ShareImageHelper.Callback2<Map<ShareImageObject, String>>() {
                    @Override
                    public void onSuccess(Map<ShareImageObject, String> result) {
                        maps.add(result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        results.add("error " + msg);
                    }
                });

        List<Integer> widths = new ArrayList<>();
        for (String path : maps.poll(5, TimeUnit.SECONDS).values()) {
            widths.add(decodeBounds(new File(path)).outWidth);
        }
        assertEquals(Arrays.asList(40, 20), widths);
    }

    @Test
    public void aBitmapIsSavedAsATempJpeg() throws Exception {
        ShareImageHelper.saveBitmapToTemp(activity, bitmap(40, 30), callback);
        File saved = new File(result().substring("ok ".length()));
        assertTrue(saved.getName().startsWith(ShareImageHelper.TEMP_FILE_PREFIX));
        assertEquals("image/jpeg", decodeBounds(saved).outMimeType);

        ShareImageHelper.saveBitmapToTemp(activity, null, callback);
        assertEquals("error bitmap is null!!!", result());
    }

    @Test
    public void aSavedBitmapIsCompressedUnderTheKilobyteCap() throws Exception {
        File file = new File(activity.getCacheDir(), "noise.jpg");
        BitmapUtils.saveBitmapToFile(file, noise(300, 300), callback);
        assertEquals("ok " + file.getAbsolutePath(), result());
        assertTrue(file.length() / 1024 <= BitmapUtils.DEFAULT_MAX_KB);

        BitmapUtils.saveBitmapToFile(file, null, callback);
        assertEquals("error bitmap or resultFile is null!!!", result());
    }

    @Test
    public void base64ImagesAreWrittenWithOrWithoutTheDataHeader() throws Exception {
        byte[] png = Files.readAllBytes(imageFile("b.png", 10, 10).toPath());
        String base64 = Base64.encodeToString(png, Base64.DEFAULT);
        File withHeader = new File(activity.getCacheDir(), "h.png");
        File plain = new File(activity.getCacheDir(), "p.png");

        BitmapUtils.saveBase64BitmapToFile(withHeader.getPath(), "data:image/png;base64," + base64, callback);
        assertEquals("ok " + withHeader.getAbsolutePath(), result());
        BitmapUtils.saveBase64BitmapWithHeaderOption(plain.getPath(), base64, false, callback);
        assertEquals("ok " + plain.getAbsolutePath(), result());
        assertArrayEquals(png, Files.readAllBytes(withHeader.toPath()));
        assertArrayEquals(png, Files.readAllBytes(plain.toPath()));

        BitmapUtils.saveBase64BitmapToFile(plain.getPath(), "", callback);
        assertEquals("error base64Bitmap or resultFile is null!!!", result());
    }

    @Test
    public void anImageFileIsRecompressedAtItsSizeOrResized() throws Exception {
        String source = imageFile("c.png", 400, 300).getPath();
        String same = new File(activity.getCacheDir(), "same.jpg").getPath();
        String small = new File(activity.getCacheDir(), "small.jpg").getPath();

        BitmapUtils.compressBitmapFileDefault(same, source, callback);
        assertEquals("ok " + same, result());
        assertEquals(400, decodeBounds(new File(same)).outWidth);
        assertEquals("image/jpeg", decodeBounds(new File(same)).outMimeType);

        BitmapUtils.resizeAndSaveBitmapFile(small, source, 100, 75, 0, callback);
        assertEquals("ok " + small, result());
        assertEquals(75, decodeBounds(new File(small)).outHeight);

        BitmapUtils.compressBitmapFileDefault(same, source + ".missing", callback);
        assertEquals("error bitmapFilePath check error!!!", result());
    }

    @Test
    public void aFileIsDecodedAtTheLargestSampleThatKeepsTheRequestedSize() throws Exception {
        String source = imageFile("d.png", 400, 300).getPath();

        assertEquals(200, BitmapUtils.decodeSampledBitmap(source, 100, 75).getWidth());
        assertEquals(100, ShareImageHelper.decodeScaledImage(source, 100, 1 << 20).getWidth());
        assertNull(BitmapUtils.decodeSampledBitmap(source, 0, 75));
        assertNull(ShareImageHelper.decodeScaledImage(source + ".missing", 100, 1 << 20));

        // the byte limit shows in the picture: a busy image squeezed under 1000 bytes is not the one at full quality
        File busy = new File(activity.getFilesDir(), "busy.png");
        try (FileOutputStream out = new FileOutputStream(busy)) {
            noise(64, 64).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap squeezed = ShareImageHelper.decodeScaledImage(busy.getPath(), 64, 1000);
        assertEquals(64, squeezed.getWidth());
        assertFalse(squeezed.sameAs(ShareImageHelper.decodeScaledImage(busy.getPath(), 64, 1 << 20)));
    }

    @Test
    public void aBitmapBecomesJpegBytes() {
        byte[] jpeg = ShareImageHelper.compressBitmap(bitmap(40, 30));
        Bitmap back = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(40, back.getWidth());
        assertNull(ShareImageHelper.compressBitmap(null));
    }

    @Test
    public void bitmapsAreScaledAndResourcesAndFilesDecoded() throws Exception {
        Bitmap wide = bitmap(200, 100);
        Bitmap scaled = BitmapUtils.scaleBitmap(activity, wide, 100, 100);
        assertEquals(100, scaled.getWidth());
        assertEquals(100, scaled.getHeight());
        assertSame(wide, BitmapUtils.scaleBitmap(activity, wide, -1, 100));

        assertNotNull(BitmapUtils.decodeResourceIfValid(activity, R.mipmap.xiaomi));
        assertNull(BitmapUtils.decodeResourceIfValid(activity, 0));
        assertNotNull(BitmapUtils.decodeResource(activity, R.mipmap.xiaomi));
        assertEquals(40, BitmapUtils.decodeFile(activity, imageFile("e.png", 40, 30).getPath()).getWidth());
    }

    private void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private String result() throws InterruptedException {
        String result = results.poll(5, TimeUnit.SECONDS);
        assertNotNull("no result", result);
        return result;
    }

    private static Bitmap bitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        return bitmap;
    }

    /** An image that JPEG cannot make small at quality 80. */
    private static Bitmap noise(int width, int height) {
        Random random = new Random(1);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private File imageFile(String name, int width, int height) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap(width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static BitmapFactory.Options decodeBounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options;
    }
}
