package stubs.server;

import org.json.JSONObject;

/**
 * The LuckyCat app's web-page endpoints on the stand-in server (not the maker's server): an H5 news
 * page the in-app browser opens (with a link to an APK it serves) and an echo that a page's own
 * request (the JS bridge's requestServer) reaches. The user info the bridge's getUserInfo reads is
 * LuckyCatMineRoutes'.
 */
public final class LuckyCatWebRoutes {
    private LuckyCatWebRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/lc/appfe/news.html", r -> StandInServer.Response.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>News</title></head><body><h1>News</h1><a href=\"/lc/appfe/app.apk\">Download the app</a></body></html>"));
        server.route("/lc/appfe/app.apk", r -> new StandInServer.Response(200, "application/vnd.android.package-archive", new byte[]{'P', 'K', 3, 4}));
        server.route("/lc/web/echo", r -> {
            JSONObject params = new JSONObject();
            r.params.forEach(params::put);
            return StandInServer.Response.json(new JSONObject().put("code", 0).put("method", r.method).put("params", params));
        });
    }
}
