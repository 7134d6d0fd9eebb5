package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in server, not the maker's: answers on 127.0.0.1 the URLs the two apps call, from in-memory state.
 * Each app registers its routes (LuckyCatRoutes, PigRoutes); every request is logged.
 */
public class StandInServer {
    /** One request as a route sees it: query and form parameters merged into params. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** What a route answers. */
    public static class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(Object json) {
            return new Response(200, "application/json; charset=utf-8", String.valueOf(json).getBytes(StandardCharsets.UTF_8));
        }

        public static Response html(String html) {
            return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Response handle(Request request) throws Exception;
    }

    private static final Map<Integer, StandInServer> RUNNING = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        LuckyCatRoutes.register(this);
        LuckyCatLoginRoutes.register(this);
        LuckyCatWebRoutes.register(this);
        LuckyCatMineRoutes.register(this);
        LuckyCatPopupRoutes.register(this);
        PigRoutes.register(this);
        SignInRoutes.register(this);
        ShareInstallRoutes.register(this);
    }

    /** Starts a server; on a port given (not 0) that already has one, that one (test classes share it). */
    public static synchronized StandInServer start(int port) throws IOException {
        if (RUNNING.containsKey(port)) {
            return RUNNING.get(port);
        }
        StandInServer s = new StandInServer(port);
        s.server.start();
        RUNNING.put(s.port(), s);
        s.log("stand-in server on http://127.0.0.1:" + s.port());
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        RUNNING.remove(port());
        server.stop(0);
    }

    /** Routes a path (exact match) to a handler. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[stand-in] " + line);
    }

    /** Everything logged so far, oldest first. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(exchange.getRequestMethod(), path, read(exchange.getRequestBody()));
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parse(request.body, request.params);
        }
        log(request.method + " " + path);
        Response response;
        Route route = routes.get(path);
        try {
            response = route == null ? new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8))
                    : route.handle(request);
        } catch (Exception e) {
            log("error on " + path + ": " + e);
            response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }

    static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                into.put(key, value);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(System.getProperty("port", args.length > 0 ? args[0] : "18080")));
    }
}
