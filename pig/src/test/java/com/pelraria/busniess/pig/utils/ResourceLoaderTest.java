package com.pelraria.busniess.pig.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelraria.business.AppConstants;
import com.pelraria.business.AppContext;
import com.pelraria.busniess.nativeh5.cache.WebCacheManager;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ResourceLoaderTest {
    private final ResourceLoader loader = new ResourceLoader();

    @Test
    public void onlyTheGamePagesStaticFilesAreIntercepted() {
        String base = AppConstants.H5_URL.substring(0, AppConstants.H5_URL.lastIndexOf('/') + 1);
        assertTrue(loader.canIntercept(base + "game.js?v=2"));
        assertFalse(loader.canIntercept(AppConstants.H5_URL));
        assertFalse(loader.canIntercept("http://other.example/game.js"));
    }

    @Test
    public void aFileIsFetchedOnceAndThenServedFromTheLocalCopyUntilTheCacheIsCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start(0);
        String url = "http://127.0.0.1:" + server.port() + "/pig/page/game.js";
        String first = read(loader.loadResponse(context, url));
        assertTrue(first.contains("function toPage"));
        assertEquals("application/javascript", loader.loadResponse(context, url).getMimeType());
        assertEquals(1, server.log().stream().filter(l -> l.equals("GET /pig/page/game.js")).count());
        server.stop();
        assertEquals(first, read(loader.loadResponse(context, url)));
        WebCacheManager.clearCache("h5");
        assertNull(loader.loadResponse(context, url));
    }

    private static String read(WebResourceResponse response) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = response.getData()) {
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
        }
        return out.toString("UTF-8");
    }
}
