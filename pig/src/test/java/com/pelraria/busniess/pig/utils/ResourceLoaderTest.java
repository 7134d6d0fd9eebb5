package com.pelraria.busniess.pig.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelraria.StandIn;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ResourceLoaderTest {
    private static final String BASE = AppConstants.H5_URL.substring(0, AppConstants.H5_URL.lastIndexOf('/') + 1);
    private final ResourceLoader loader = new ResourceLoader();

    @Test
    public void onlyTheGamePagesStaticFilesAreIntercepted() {
        assertTrue(loader.canIntercept(BASE + "game.js?v=2"));
        assertFalse(loader.canIntercept(AppConstants.H5_URL));
        assertFalse(loader.canIntercept("http://other.example/game.js"));
    }

    @Test
    public void aFileIsFetchedOnceAndServedFromTheLocalCopyUntilTheCacheIsCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int mark = StandIn.SERVER.log().size();
        String first = read(loader.loadResponse(context, BASE + "game.js"));
        assertTrue(first.contains("function toPage"));
        assertEquals("application/javascript", loader.loadResponse(context, BASE + "game.js").getMimeType());
        assertEquals(1, fetches(mark));
        WebCacheManager.clearCache("h5");
        assertEquals(first, read(loader.loadResponse(context, BASE + "game.js")));
        assertEquals(2, fetches(mark));
        assertNull(loader.loadResponse(context, BASE + "missing.js"));
    }

    @Test
    public void aNewVersionOfAFileIsFetchedAnew() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int mark = StandIn.SERVER.log().size();
        read(loader.loadResponse(context, BASE + "game.js?v=1"));
        read(loader.loadResponse(context, BASE + "game.js?v=2"));
        assertEquals(2, fetches(mark));
    }

    private static long fetches(int mark) {
        return StandIn.SERVER.log().stream().skip(mark).filter(l -> l.equals("GET /pig/page/game.js")).count();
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
