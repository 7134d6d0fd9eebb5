package stubs.server;

import org.json.JSONObject;

/**
 * The Pig app's endpoints on the stand-in server, under /pig/ (the app's setting pig.server points
 * here). State: the login-coin offer, the server switches, the latest app version; tracking events
 * go to the log.
 */
public final class PigRoutes {
    /** Coins offered for logging in (GET /pig/login/coins). */
    static volatile int loginCoins = 100;
    /** Latest app version (GET /pig/update); the app offers it when newer than its own. */
    public static volatile int latestVersionCode = 1;
    /** The server switches (GET /pig/config): one-key login, and review mode (JVM property pig.review, default off). */
    public static volatile boolean oneKeyLogin = true;
    public static volatile boolean reviewMode = Boolean.getBoolean("pig.review");

    private PigRoutes() {
    }

    static void register(StandInServer server) {
        PigGameRoutes.register(server);
        PigLoginRoutes.register(server);
        server.route("/pig/login/coins", request -> ok(new JSONObject().put("coins", loginCoins)));
        server.route("/pig/config", request -> ok(new JSONObject()
                .put("polling_yz_share_install", oneKeyLogin)
                .put("polling_verify_code_onff", reviewMode)));
        server.route("/pig/update", request -> ok(new JSONObject()
                .put("version_code", latestVersionCode)
                .put("version_name", "1.0." + latestVersionCode)
                .put("desc", "stand-in build " + latestVersionCode)
                .put("url", "http://127.0.0.1:" + server.port() + "/pig/page/download")
                .put("force", false)));
        server.route("/pig/event", request -> {
            server.log("pig event " + new JSONObject(request.params));
            return ok(new JSONObject());
        });
        PigScreenRoutes.register(server);
        PigPlayerRoutes.register(server);
    }

    private static StandInServer.Response ok(Object data) {
        return StandInServer.Response.json(new JSONObject().put("code", 0).put("data", data));
    }
}
