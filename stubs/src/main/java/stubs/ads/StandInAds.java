package stubs.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * Shared part of the ad-SDK stand-ins (ByteDance com.bytedance.sdk.openadsdk, WS com.xm.sdk.ads), not a real SDK:
 * each stand-in serves the slots of its inventory (slot id to kind) and answers on the main thread, as the SDKs do;
 * an ad's image is a plain placeholder picture of the size asked for.
 */
public final class StandInAds {
    public static final String SPLASH = "splash";
    public static final String FEED = "feed";
    public static final String REWARD = "reward";
    /** Error code the stand-ins give for a slot they have no ad for. */
    public static final int NO_AD = 20001;

    private StandInAds() {
    }

    /** Null when the inventory serves this slot for this kind, else the error message. */
    public static String check(Map<String, String> inventory, String slotId, String kind) {
        return kind.equals(inventory.get(slotId)) ? null : "no " + kind + " ad for slot " + slotId;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Runs show once the view is on screen (at once when it already is), as the SDKs report a shown ad. */
    public static void whenShown(View view, final Runnable show) {
        if (view.isAttachedToWindow()) {
            post(show);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(show);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Colour of a slot's placeholder: the same slot always looks the same. */
    public static int color(String slotId) {
        return 0xFF000000 | (String.valueOf(slotId).hashCode() & 0x7F7F7F);
    }

    /** A solid placeholder PNG for the slot in the app's cache, as a file:// URL. */
    public static String image(Context context, String slotId, int width, int height) {
        File file = new File(context.getCacheDir(), "standin_ad_" + Math.abs(String.valueOf(slotId).hashCode()) + "_" + width + "x" + height + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color(slotId));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                return null;
            }
        }
        return "file://" + file.getAbsolutePath();
    }
}
