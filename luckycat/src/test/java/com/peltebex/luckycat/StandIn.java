package com.peltebex.luckycat;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.server.StandInServer;

/**
 * Test helper: the stand-in server of this test JVM, on the address the build points the app's server
 * setting at (the JVM property luckycat.server_url; touch it in a @BeforeClass), and waiting on the main
 * looper.
 */
public final class StandIn {
    public static final StandInServer server = start();

    public interface Condition {
        boolean holds();
    }

    private StandIn() {
    }

    /** On the port of the luckycat.server_url the build gives the tests, else on a free one (then set). */
    private static StandInServer start() {
        try {
            String url = System.getProperty("luckycat.server_url", "");
            StandInServer s = StandInServer.start(url.isEmpty() ? 0 : java.net.URI.create(url).getPort());
            System.setProperty("luckycat.server_url", "http://127.0.0.1:" + s.port() + "/lc/");
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, its clock going on 50 ms a round (so timed tasks, such as a splash ad's
     * count-down, come due), until the condition holds; 15 s at most, false if it never did.
     */
    public static boolean await(Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (condition.holds()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The WebView in a view (itself or inside it), or null. */
    public static android.webkit.WebView webView(android.view.View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = webView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How many lines of the server's log contain the text. */
    public static int logged(String text) {
        int n = 0;
        for (String line : server.log()) {
            if (line.contains(text)) {
                n++;
            }
        }
        return n;
    }

    /** The server's route table, for a test that answers a path otherwise for a while. */
    @SuppressWarnings("unchecked")
    public static Map<String, StandInServer.Route> routes() throws ReflectiveOperationException {
        Field field = StandInServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        return (Map<String, StandInServer.Route>) field.get(server);
    }
}
