package stubs.server;

import org.json.JSONObject;

/**
 * Stand-in for the ShareInstall SDK's server, not the real service (under /shareinstall): the
 * carrier app ids for an app key (handed to the carrier gateways of {@link SignInRoutes}, which
 * accept only these), and the SDK's events and dots, each recorded in the server's log.
 */
public final class ShareInstallRoutes {

    private ShareInstallRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/shareinstall/params", r -> {
            String key = r.param("appkey");
            if (key == null || key.isEmpty()) {
                return StandInServer.Response.json(new JSONObject().put("code", "1").put("msg", "appkey missing"));
            }
            JSONObject params = new JSONObject().put("code", "0");
            for (String operator : new String[]{"cmcc", "unicom", "telecom"}) {
                String appId = operator + "-" + Integer.toHexString(key.hashCode());
                SignInRoutes.carrierApps.add(appId);
                params.put(operator + "AppId", appId).put(operator + "AppKey", appId + "-key");
            }
            return StandInServer.Response.json(params.put("cmccAppSecret", "cmcc-secret"));
        });
        server.route("/shareinstall/event", r -> {
            server.log("shareinstall event " + r.param("event") + " op=" + r.param("op") + " result=" + r.param("result")
                    + " code=" + r.param("code"));
            return StandInServer.Response.json(new JSONObject().put("code", "0"));
        });
        server.route("/shareinstall/dot", r -> {
            server.log("shareinstall dot " + r.param("actid") + " " + r.param("subactid") + " " + r.param("materialid")
                    + " " + r.param("type"));
            return StandInServer.Response.json(new JSONObject().put("code", "0"));
        });
    }
}
