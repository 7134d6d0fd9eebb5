package com.pelraria;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The start command (README), not a test of the suite: the stand-in server up, the Application
 * and the launcher under Robolectric with the permissions granted, then each screen the start
 * opens in turn. Writes target/pig-start.png (the screen reached) and target/pig-start.txt (its
 * visible texts and the server's log). Run:
 * mvn -B -q test -pl pig -am -Dtest=PigStart -Dsurefire.failIfNoSpecifiedTests=false; cat pig/target/pig-start.txt
 * (add -Dpig.user=N to start with the logged-in account N, and -Dpig.review=true for the server's review mode).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PigStart {
    @Test
    public void start() throws Exception {
        StandIn.SERVER.port();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        if (System.getProperty("pig.user") != null) {
            app.getSharedPreferences("pig_account", 0).edit().putInt("user_id", Integer.getInteger("pig.user")).commit();
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StringBuilder out = new StringBuilder();
        Activity screen = null;
        while (intent != null && intent.getComponent() != null) {
            out.append("screen: ").append(intent.getComponent().getClassName()).append('\n');
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            for (int i = 0; i < 100 && !app.getSharedPreferences("pig", 0).contains("polling_verify_code_onff"); i++) {
                Thread.sleep(50); // the server's switches (review mode) are in before the next screen opens
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
        StandIn.await(0, "POST /pig/event");
        for (int i = 0; i < 20; i++) { // images decode in the background
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("user.dir"), "target");
        try (FileOutputStream png = new FileOutputStream(new File(dir, "pig-start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        out.append("visible texts:\n");
        texts(root, out);
        out.append("server log:\n");
        for (String line : StandIn.SERVER.log()) {
            out.append("  ").append(line).append('\n');
        }
        try (PrintWriter txt = new PrintWriter(new File(dir, "pig-start.txt"), "UTF-8")) {
            txt.print(out);
        }
        System.out.print(out);
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
