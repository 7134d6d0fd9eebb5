package com.peltebex.luckycat;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;

import com.gx.easttv.core_framework.utils.LooperHandler;
import com.peltebex.luckycat.business.manager.alibc.bean.AliUser;
import com.peltebex.luckycat.common.jsapi.JsFileCache;
import com.peltebex.luckycat.common.net.ApiUrls;
import com.peltebex.luckycat.common.widget.web.ReloadJsBridge;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Library pieces nothing in the app calls yet: the JS file cache (against the stand-in server), the
 * page's reload bridge and the Ali user's JSON and parcel forms.
 */
@RunWith(RobolectricTestRunner.class)
public class JsCacheAndAliUserTest {
    @BeforeClass
    public static void standIn() {
        StandIn.server.port();
    }

    /** result, local fallback, content of one requestWithCache, once it answers. */
    private static List<String> request(String fileName, String url, int cacheTime) {
        List<String> got = new ArrayList<>();
        JsFileCache.requestWithCache(RuntimeEnvironment.getApplication(), new LooperHandler(Looper.getMainLooper()), "js", fileName,
                "error.html", url, cacheTime, fileName + "_time", (result, local, content) -> got.addAll(Arrays.asList(result, local, content)));
        assertTrue(StandIn.await(() -> !got.isEmpty()));
        return got;
    }

    @Test
    public void fileIsDownloadedOnceServedFromTheCacheThenFallsBackToTheAsset() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> first = request("news.html", ApiUrls.appfeBaseUrl + "news.html", 3600000);
        assertTrue(first.get(0).contains("<h1>News</h1>"));
        assertEquals(first.get(0), first.get(2));
        assertTrue(first.get(1).contains("网页加载失败"));
        assertFalse(JsFileCache.isExpired(app, "js", "news.html", 3600000, "news.html_time"));

        // fresh: the cached copy, whatever the address now answers
        assertEquals(first.get(0), request("news.html", ApiUrls.appfeBaseUrl + "gone.js", 3600000).get(0));
        // expired, and the download fails: the asset's text
        List<String> failed = request("news.html", ApiUrls.appfeBaseUrl + "gone.js", -1);
        assertEquals(failed.get(1), failed.get(0));
        assertNull(failed.get(2));
        assertTrue(JsFileCache.isExpired(app, "js", "never.js", 3600000, "never.js_time"));
    }

    @Test
    public void listsMergeOldFirstWithLocalHostsUnderBothSchemes() {
        List<List<String>> got = new ArrayList<>();
        ArrayList<String> oldLocal = new ArrayList<>(Arrays.asList("c.com"));
        ArrayList<String> oldOnline = new ArrayList<>(Arrays.asList("y", "z"));
        JsFileCache.parseAndMerge("[\"a.com\",\"https://b.com\"]", "[\"x\",\"y\"]", oldLocal, oldOnline, (l, o) -> got.addAll(Arrays.asList(l, o)));
        assertEquals("[http://c.com, https://c.com, http://a.com, https://a.com, https://b.com]", got.get(0).toString());
        assertEquals("[y, z, x]", got.get(1).toString());

        // unreadable lists: the old ones alone
        got.clear();
        JsFileCache.parseAndMerge("not json", "[\"x\"]", oldLocal, oldOnline, (l, o) -> got.addAll(Arrays.asList(l, o)));
        assertEquals("[[http://c.com, https://c.com], [y, z]]", got.toString());
        got.clear();
        JsFileCache.parseAndMerge("[\"a.com\"]", null, oldLocal, oldOnline, (l, o) -> got.addAll(Arrays.asList(l, o)));
        assertEquals("[[http://c.com, https://c.com, http://a.com, https://a.com], [y, z]]", got.toString());
    }

    @Test
    public void reloadFromThePageReachesItsCallback() {
        int[] reloads = {0};
        new ReloadJsBridge(RuntimeEnvironment.getApplication(), () -> reloads[0]++).reload();
        assertEquals(1, reloads[0]);
        new ReloadJsBridge(RuntimeEnvironment.getApplication(), null).reload();
    }

    @Test
    public void aliUserRoundTripsThroughJsonAndParcel() {
        AliUser user = new AliUser();
        user.setUserId("u1");
        user.setNick("Ann");
        user.setTopExpireTime("3600");
        AliUser back = AliUser.fromJsonString(AliUser.toJsonString(user));
        assertEquals("u1", back.getUserId());
        assertEquals("Ann", back.getNick());
        assertEquals("", back.getOpenId());

        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(user.toString(), AliUser.CREATOR.createFromParcel(parcel).toString());
        parcel.recycle();

        assertEquals("{}", AliUser.toJsonString(null));
        assertNull(AliUser.fromJsonString("not json"));
    }
}
