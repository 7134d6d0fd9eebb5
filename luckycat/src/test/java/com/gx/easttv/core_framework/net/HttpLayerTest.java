package com.gx.easttv.core_framework.net;

import android.os.Looper;

import com.google.gson.Gson;
import com.gx.easttv.core_framework.common.net.NetRequest;
import com.gx.easttv.core_framework.common.net.callback.HttpCallback;
import com.gx.easttv.core_framework.common.net.callback.JsonCallbackCore;
import com.gx.easttv.core_framework.common.net.callback.NetCallback;
import com.gx.easttv.core_framework.common.net.callback.RequestCallback;
import com.gx.easttv.core_framework.net.okhttpserver.DownloadManager;
import com.gx.easttv.core_framework.net.okhttpserver.listener.DownloadListener;
import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.gx.easttv.core_framework.net.okhttputils.model.Progress;
import com.gx.easttv.core_framework.net.okhttputils.model.HttpParams;
import com.gx.easttv.core_framework.net.okhttputils.request.base.Request;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The okhttputils layer's rules the app's API classes rely on: params, headers, callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpLayerTest {
    public static class Bean {
        public int code;
        public String msg;
    }

    /** What the server saw: method, query, header "token", body. */
    private final List<String> seen = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final AtomicInteger flakyHits = new AtomicInteger();
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + exchange.getRequestHeaders().getFirst("token") + " " + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/flaky") && flakyHits.incrementAndGet() == 1) {
                exchange.close(); // no answer: the client sees an IOException
                return;
            }
            byte[] answer = "{\"code\":7,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            // "/cut" promises more than it sends: the client's body read fails midway
            exchange.sendResponseHeaders(path.equals("/broken") ? 500 : 200, answer.length + (path.equals("/cut") ? 10 : 0));
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** A callback as the app's JsonCallbackCtx makes it: adds a header and a param before sending, parses with Gson. */
    private class Callback extends JsonCallbackCore<Bean> {
        boolean disabled;

        @Override public boolean isNetRequestDisabled() { return disabled; }
        @Override public void notifyEmptyResult() { events.add("empty"); }
        @Override public void prepareRequestSafely(Request<? extends Request> request, HttpParams params) { prepareRequest(request, params); }
        @Override protected void prepareRequest(Request<? extends Request> request, HttpParams params) {
            request.getHeaders().put("token", "t1");
            params.put("accid", "42");
        }
        @Override protected String decryptResponse(String response, byte[] body) { return response; }
        @Override protected void onRawResponse(Response response, String json) { events.add("raw " + json); }
        @Override public void onRequestResult(String response, String url, Call call, Response errorResp, Exception error) { events.add("result"); }
        @Override public Bean parseJson(String json, Class<Bean> clazz) { return new Gson().fromJson(json, clazz); }
        @Override public Bean parseJson(String json, Type type) { return new Gson().fromJson(json, type); }
        @Override public void onSuccess(Bean data, Call call, Response response) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            events.add("success " + data.code + " " + data.msg);
        }
        @Override public void onError(String code, String msg, Call call, Response response, Exception e) { events.add("error " + code + (e != null ? " io" : "")); }
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains("result") && !events.contains("empty"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postSendsFormParamsAndHeadersAndParsesTheAnswer() throws Exception {
        HttpParams params = new HttpParams();
        params.put("a", "1");
        params.put("a", "2");          // replaces
        params.put("b", "x", false);
        params.put("b", "y", false);   // adds beside
        OkHttpConfig.post(base + "/api").tag("t").params(params).execute(new Callback());
        await();

        assertEquals("POST null t1 a=2&b=x&b=y&accid=42", seen.get(0));
        assertEquals("[raw {\"code\":7,\"msg\":\"ok\"}, success 7 ok, result]", events.toString());
    }

    @Test
    public void getPutsParamsInTheQueryAndUpJsonIsTheWholeBody() throws Exception {
        HttpParams params = new HttpParams();
        params.put("q", "a b");
        assertFalse(OkHttpConfig.get(base + "/api").removeCommonParamKeyList().isAppendCommonParams());
        OkHttpConfig.get(base + "/api").params(params).execute(new Callback());
        await();
        events.clear();
        OkHttpConfig.post(base + "/api").upJson("{\"k\":1}").execute(new Callback());
        await();

        assertEquals("GET q=a%20b&accid=42 t1 ", seen.get(0));
        assertEquals("POST null t1 {\"k\":1}", seen.get(1));
    }

    @Test
    public void errorsRetriesAndSwitches() throws Exception {
        OkHttpConfig.post(base + "/broken").execute(new Callback());
        await();
        assertEquals("[error 500, result]", events.toString());

        events.clear();
        OkHttpConfig.post(base + "/flaky").retryCount(1).execute(new Callback());
        await();
        assertEquals(2, flakyHits.get());
        assertTrue(events.toString(), events.contains("success 7 ok"));

        events.clear();
        flakyHits.set(0);
        OkHttpConfig.post(base + "/flaky").retryCount(0).execute(new Callback());
        await();
        assertEquals("[error  io, result]", events.toString());

        events.clear();
        Callback disabled = new Callback();
        disabled.disabled = true;
        int before = seen.size();
        OkHttpConfig.post(base + "/api").execute(disabled);
        await();
        assertEquals("[empty]", events.toString());
        assertEquals(before, seen.size());

        events.clear();
        OkHttpConfig.post(base + "/api").execute(new Callback().setAutoParse(false));
        await();
        assertEquals("[raw {\"code\":7,\"msg\":\"ok\"}, result]", events.toString());
    }

    private NetRequest.NetCallback serverTime() {
        return new NetRequest.NetCallback() {
            @Override public void onSuccess() { events.add("success"); events.add("result"); }
            @Override public void onError(String error) { events.add("error"); events.add("result"); }
        };
    }

    @Test
    public void serverTimeFetchEndsWhenTheBodyBreaks() throws Exception {
        NetRequest request = NetRequest.getInstance();
        request.reset();
        request.setUrl(base + "/cut").setRetryOnFail(false).setContext(RuntimeEnvironment.getApplication()).request(serverTime());
        await();
        assertEquals("[error, result]", events.toString());
    }

    @Test
    public void serverTimeIsKeptOnlyWithTheCacheOn() throws Exception {
        NetRequest request = NetRequest.getInstance();
        request.reset();
        request.setUrl(base + "/api").setCacheEnabled(false).setRetryOnFail(false).setContext(RuntimeEnvironment.getApplication()).request(serverTime());
        await();
        assertEquals("[success, result]", events.toString());

        events.clear();
        request.setUrl(base + "/broken").setCacheEnabled(true).request(serverTime());
        await();
        assertEquals("[error, result]", events.toString());
    }

    @Test
    public void downloadWritesTheFileAndReportsItsSteps() throws Exception {
        File folder = RuntimeEnvironment.getApplication().getCacheDir();
        DownloadManager.request("apk", OkHttpConfig.get(base + "/file")).fileName("a.apk").folder(folder.getPath())
                .save().register(new DownloadListener("apk") {
                    @Override public void onStart(Progress progress) { events.add("start"); }
                    @Override public void onProgress(Progress progress) { events.add("progress " + progress.fraction); }
                    @Override public void onError(Progress progress) { events.add("error"); }
                    @Override public void onFinish(File file, Progress progress) {
                        events.add("finish " + file.getName() + " " + file.length());
                        events.add("result");
                    }
                    @Override public void onRemove(Progress progress) { events.add("remove"); }
                }).start();
        await();
        assertEquals("[start, progress 1.0, finish a.apk 21, result]", events.toString());
        assertFalse(new File(folder, "a.apk.tmp").exists());

        events.clear();
        DownloadManager.getInstance().removeTask("apk");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", events.toString()); // a finished task is no longer held
    }

    @Test
    public void callbackFamilyHandsCallsToTheNamesImplementersUse() {
        List<String> got = new ArrayList<>();
        HttpCallback<String, Integer> http = new HttpCallback<String, Integer>() {
            @Override public void onGetSource(Integer data, String source, Response response) { got.add("source " + data + source); }
            @Override public void onFail(String code, String msg, Response response, Exception e) { got.add("fail " + code); }
        };
        http.onSuccess(1, "s", null);
        http.onError("c", "m", null, null);
        NetCallback<String, String> net = new NetCallback<String, String>() {
            @Override public void onResponse(String raw) { got.add("raw " + raw); }
            @Override public void onError(String code, String msg, Response response, Exception e) { got.add("error " + code); }
        };
        net.onResult("r");
        net.onFailure("f", "m", null, null);
        RequestCallback<String, String> request = new RequestCallback<String, String>() {
            @Override public void onResponse(String data, String source, Response response) { got.add("response " + data + source); }
        };
        request.onSuccess("d", "s", null);
        assertEquals("[source 1s, fail c, raw r, error f, response ds]", got.toString());
    }
}
