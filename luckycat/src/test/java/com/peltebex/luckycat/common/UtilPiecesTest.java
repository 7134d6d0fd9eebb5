package com.peltebex.luckycat.common;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.gx.easttv.core_framework.utils.DensityUtils;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.StandIn;
import com.peltebex.luckycat.common.util.AppUtils;
import com.peltebex.luckycat.common.util.AssetTextReader;
import com.peltebex.luckycat.common.util.ClipboardUtils;
import com.peltebex.luckycat.common.util.CpuInfoUtils;
import com.peltebex.luckycat.common.util.FileUtils;
import com.peltebex.luckycat.common.util.ImageViewUtils;
import com.peltebex.luckycat.common.util.LocationHelper;
import com.peltebex.luckycat.common.util.LuckyCatPrefs;
import com.peltebex.luckycat.common.util.MediaUtils;
import com.peltebex.luckycat.common.util.QrCodeUtils;
import com.peltebex.luckycat.common.util.VersionInfo;
import com.peltebex.luckycat.global.SdkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The common util pieces: QR codes, media, files, clipboard, versions, formats, the system location. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class UtilPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static int[] pixels(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    private static String decode(Bitmap b) throws Exception {
        RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels(b));
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }

    private static Set<Integer> colours(Bitmap b) {
        Set<Integer> set = new HashSet<>();
        for (int p : pixels(b)) {
            set.add(p);
        }
        return set;
    }

    private static Bitmap solid(int w, int h, int colour) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        return b;
    }

    @Test
    public void qrCodesDecodeToTheirTextInTheirColours() throws Exception {
        Bitmap plain = QrCodeUtils.createQrCode("https://example.org/邀请?code=42", 200);
        assertEquals("https://example.org/邀请?code=42", decode(plain));

        Bitmap coloured = QrCodeUtils.createColoredQrCode("blue on yellow", 150, Color.BLUE, Color.YELLOW);
        assertEquals("blue on yellow", decode(coloured));
        assertEquals(new HashSet<>(Arrays.asList(Color.BLUE, Color.YELLOW)), colours(coloured));

        // dark modules take the background picture's pixels, light ones stay white
        Bitmap onGreen = QrCodeUtils.createQrCodeWithBackground("green", 120, solid(10, 10, Color.GREEN));
        assertEquals("green", decode(onGreen));
        assertEquals(new HashSet<>(Arrays.asList(Color.GREEN, Color.WHITE)), colours(onGreen));

        // the logo covers the centre fifth and the code still reads (error correction H)
        Bitmap logo = QrCodeUtils.createQrCodeWithLogo("with logo", 300, solid(50, 50, Color.RED), 0.2f);
        assertEquals(Color.RED, logo.getPixel(150, 150));
        assertEquals("with logo", decode(logo));

        assertNull(QrCodeUtils.createQrCode("", 200));
        assertNull(QrCodeUtils.createQrCode("x", 0));
    }

    @Test
    public void bottomBitmapIsCentredOneAndAHalfOfItsHeightsAboveTheBottom() {
        Bitmap out = QrCodeUtils.drawBottomBitmap(solid(100, 100, Color.WHITE), solid(20, 10, Color.RED));
        assertEquals(Color.RED, out.getPixel(50, 85));
        assertEquals(Color.WHITE, out.getPixel(50, 96));
        assertEquals(Color.WHITE, out.getPixel(39, 90));
        assertNull(QrCodeUtils.drawBottomBitmap(null, solid(1, 1, Color.RED)));
    }

    @Test
    public void mediaChecksReadPathsSizesAndPictures() throws Exception {
        assertTrue(MediaUtils.isGif("/a/B.GIF"));
        assertFalse(MediaUtils.isGif("/a/b.png"));
        assertFalse(MediaUtils.isGif(null));
        assertFalse(MediaUtils.isLocalPath("https://x/a.png"));
        assertTrue(MediaUtils.isLocalPath("/sdcard/a.png"));

        int limit = DensityUtils.getScreenHeight(context) + DensityUtils.dp2px(60);
        assertTrue(MediaUtils.isLongImage(context, 10, limit + 1));
        assertFalse(MediaUtils.isLongImage(context, 10, limit));
        assertFalse(MediaUtils.isLongImage(context, 0, limit + 1));

        File png = new File(context.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            solid(30, 20, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File text = new File(context.getCacheDir(), "t.png");
        FileUtils.writeFile(text, "not a picture");
        assertArrayEquals(new int[]{30, 20}, MediaUtils.getImageSize(png.getPath()));
        assertTrue(MediaUtils.isValidImage(png.getPath()));
        assertFalse(MediaUtils.isValidImage(text.getPath()));

        assertTrue(new File(MediaUtils.getAppAlbumDir()).isDirectory());
        assertTrue(new File(MediaUtils.getCameraDir()).isDirectory());
    }

    @Test
    public void cpuNameComesFromItsCacheWhenStored() {
        LuckyCatPrefs.putString(context, "com_peltebex_luckycat_cpu_name", "Kryo 585");
        assertEquals("Kryo 585", CpuInfoUtils.getCpuName(context));
    }

    @Test
    public void versionInfoSavesTheInstalledVersionAndSeesItUnchanged() throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        info.versionName = "1.2.10";
        info.versionCode = 12;
        shadowOf(context.getPackageManager()).installPackage(info);
        assertEquals("010210", SdkHelper.getVersionCode(context));
        assertEquals("", SdkHelper.getVersionCode(null));

        assertFalse(VersionInfo.isVersionUnchanged(context));
        VersionInfo.saveVersionInfo(context);
        assertEquals("12", VersionInfo.getUpVersionCode(context));
        assertEquals("1.2.10", VersionInfo.getUpVersionName(context));
        assertTrue(VersionInfo.isVersionUnchanged(context));
        assertFalse(VersionInfo.isVersionUnchanged(null));
    }

    @Test
    public void assetTextIsReadJoinedOffTheCallersThreadAndEmptyWhenMissing() throws Exception {
        final String[] result = new String[2];
        final CountDownLatch done = new CountDownLatch(2);
        AssetTextReader.readAssetText(context, "error.html", r -> {
            result[0] = r;
            done.countDown();
        });
        AssetTextReader.readAssetText(context, "missing.txt", r -> {
            result[1] = r;
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(result[0].startsWith("<!DOCTYPE html><html><head>"));
        assertEquals("", result[1]);
    }

    @Test
    public void clipboardCopiesReadsListsAndClears() {
        ClipboardUtils.copyText(context, "邀请码 42");
        assertEquals("邀请码 42", ClipboardUtils.getClipboardText(context));
        ClipboardUtils.copyText(context, "");
        assertEquals("邀请码 42", ClipboardUtils.getClipboardText(context));

        ClipData two = ClipData.newPlainText("text", "a");
        two.addItem(new ClipData.Item("b"));
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(two);
        assertEquals(Arrays.asList("a", "b"), ClipboardUtils.getClipboardTextList(context));

        ClipboardUtils.clearClipboard(context);
        assertEquals("", ClipboardUtils.getClipboardText(context));
        assertEquals("", ClipboardUtils.getClipboardText(null));

        assertTrue(ClipboardUtils.isBase64ImageData("data:image/png;base64,iVBO"));
        assertFalse(ClipboardUtils.isBase64ImageData("data:text/plain;base64,aGk="));
    }

    private static int colourOf(android.graphics.drawable.Drawable d) {
        return ((ColorDrawable) d).getColor();
    }

    @Test
    public void imageViewsShowTheStatesPictureAndOtherViewsTakeItAsBackground() throws Exception {
        int on = R.color.f44b50;
        int off = R.color.white;
        ImageView image = new ImageView(context);
        ImageViewUtils.setImage(image, true, on, off);
        assertEquals(context.getResources().getColor(on), colourOf(image.getDrawable()));
        ImageViewUtils.setImage(image, false, on, off, false);
        assertEquals(context.getResources().getColor(off), colourOf(image.getDrawable()));

        View plain = new View(context);
        ImageViewUtils.setImageOrBackground(plain, false, on, false, off, false);
        assertEquals(context.getResources().getColor(off), colourOf(plain.getBackground()));

        // an unset id leaves the view as it was
        ImageViewUtils.setImageView(image, true, on, false, 0, false);
        assertEquals(context.getResources().getColor(off), colourOf(image.getDrawable()));

        // a false load flag hands the picture to the image loader (Glide)
        image.setLayoutParams(new android.view.ViewGroup.LayoutParams(16, 16));
        ImageViewUtils.setImageViewWithCheck(image, false, on, true, R.drawable.main_tab_home_selected, false);
        for (int i = 0; i < 100 && (image.getDrawable() == null || image.getDrawable() instanceof ColorDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(16, image.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void cacheSizesCountTheirFilesAndFormatIn1024Steps() throws Exception {
        File cache = context.getCacheDir();
        FileUtils.deleteFiles(cache, true);
        File images = new File(cache, "image_manager_disk_cache/sub");
        assertTrue(images.mkdirs());
        FileUtils.writeFile(new File(images, "a"), new String(new char[1536]).replace('\0', 'x'));
        FileUtils.writeFile(new File(cache, "other"), "12345");
        assertEquals(1541, FileUtils.getDirectorySize(cache));
        assertEquals(1536, FileUtils.getImageCacheSize(cache));
        assertEquals("1.5K", FileUtils.getTotalCacheSizeText(context));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File external = context.getExternalCacheDir();
        FileUtils.writeFile(new File(external, "e"), "123");
        assertEquals(1544, FileUtils.getTotalCacheSize(context));
        assertEquals(0, FileUtils.getDirectorySize(new File(cache, "other")));

        assertEquals("512.0B", FileUtils.formatFileSize(512));
        assertEquals("1.0M", FileUtils.formatFileSize(1048576));
        assertEquals("3.0T", FileUtils.formatFileSize(3.0 * 1024 * 1024 * 1024 * 1024));
    }

    @Test
    public void unzipWritesEntriesUnderTheFolderAndSkipsOnesOutsideIt() throws Exception {
        File zip = new File(context.getCacheDir(), "pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("js/app.js"));
            out.write("var a = 1;".getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.write("x".getBytes("UTF-8"));
            out.closeEntry();
        }
        File dir = new File(context.getFilesDir(), "unpacked");
        FileUtils.unzip(zip.getPath(), dir.getPath());
        assertEquals("var a = 1;\r\n", FileUtils.readFile(new File(dir, "js/app.js")));
        assertFalse(new File(context.getFilesDir(), "evil.txt").exists());
    }

    @Test
    public void appUtilsFormatMoneyDurationsAndUrlParams() {
        assertEquals("1.23", AppUtils.formatDecimalDown("1.239"));
        assertEquals("1.24", AppUtils.formatDecimalUp("1.231"));
        assertNull(AppUtils.formatDecimalUp(null));

        assertEquals("01:05", AppUtils.formatDuration(65));
        assertEquals("01:02:05", AppUtils.formatDuration(3725));
        assertEquals("00:00", AppUtils.formatDuration(-1));

        assertEquals("{a=1, flag=null, c=x%20y}", AppUtils.parseUrlParams("https://h/p?a=1&flag&c=x%20y").toString());
        assertTrue(AppUtils.parseUrlParams("https://h/p").isEmpty());
        assertTrue(AppUtils.parseUrlParams("not a url?a=1").isEmpty());
    }

    @Test
    public void locationHelperAsksTheBestProviderAndHandsOnEachFixUntilStopped() {
        final List<Location> fixes = new ArrayList<>();
        LocationHelper.LocationCallback callback = new LocationHelper.LocationCallback() {
            @Override
            public void onFailed() {
                fixes.add(null);
            }

            @Override
            public void onSuccess(Location location, Address address) {
                fixes.add(location);
            }
        };
        LocationHelper helper = LocationHelper.getInstance();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        helper.requestLocation(context, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        fixes.clear();

        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // a single fix within the time-out, from GPS; the time-out then reports nothing more
        helper.requestLocationWithTimeout(context, 60000, callback);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.17);
        shadowOf(manager).simulateLocation(fix);
        assertTrue(StandIn.await(() -> fixes.size() == 1));
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        assertEquals(1, fixes.size());
        assertEquals(30.25, fixes.get(0).getLatitude(), 0);
        helper.stopLocation();

        // updates go on until stopped
        helper.requestLocationUpdates(context, 0, 0, callback);
        Location moved = new Location(fix);
        moved.setLatitude(30.26);
        shadowOf(manager).simulateLocation(moved);
        assertTrue(StandIn.await(() -> fixes.size() == 2));
        Location further = new Location(fix);
        further.setLatitude(30.27);
        shadowOf(manager).simulateLocation(further);
        assertTrue(StandIn.await(() -> fixes.size() == 3));
        assertEquals(3, fixes.size());
        assertEquals(30.27, fixes.get(2).getLatitude(), 0);
        helper.stopLocation();
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, fixes.size());

        // with no fix the time-out ends the request
        helper.requestLocationWithTimeout(context, 500, callback);
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        // and its result still reaches the caller
        assertTrue(StandIn.await(() -> fixes.size() == 4));
    }
}
