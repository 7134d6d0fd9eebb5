package com.peltebex.luckycat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.peltebex.luckycat.business.main.ui.MainActivity;
import com.peltebex.luckycat.global.AppConstants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The app's start command (README): the stand-in server up, then the manifest's Application and the
 * launcher activity under Robolectric until the main screen settles; saves the window as
 * target/luckycat-start.png and writes the visible texts and the server's log to
 * target/luckycat-start.txt (and to the test output).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @BeforeClass
    public static void standIn() {
        StandIn.server.port();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = StartMainScreenTest.startMain();
        StringBuilder out = new StringBuilder();
        // Robolectric's WebView loads nothing: the page it was given is fetched here, as it would.
        final WebView page = StandIn.webView(activity.findViewById(R.id.jadwv));
        // the page comes from a job that waits for the guest login; the tab's own scripts may come first
        StandIn.await(() -> AppConstants.HOME_PAGE_URL.equals(Shadows.shadowOf(page).getLastLoadedUrl()));
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            out.append("home page ").append(url).append(": ").append(connection.getResponseCode()).append(' ')
                    .append(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).append('\n');
        }

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/luckycat-start.png");
        try (OutputStream file = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        out.append("window ").append(window.getWidth()).append('x').append(window.getHeight()).append(" saved to ")
                .append(png.getAbsolutePath()).append("\nvisible texts:\n");
        texts(window, out);
        out.append("stand-in server log:\n");
        for (String line : StandIn.server.log()) {
            out.append("  ").append(line).append('\n');
        }
        System.out.print(out);
        try (PrintWriter text = new PrintWriter(new File("target/luckycat-start.txt"), StandardCharsets.UTF_8.name())) {
            text.print(out);
        }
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
