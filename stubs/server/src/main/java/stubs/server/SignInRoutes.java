package stubs.server;

import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-ins for the sign-in services the libraries call, not the real services: WeChat's OAuth
 * (code to access token to user info, under /wx), QQ's user info (/qq) and the carrier gateways'
 * one-key login (/carrier: pre-fetch the SIM's number, a one-use login token, its check).
 * The WeChat and QQ apps' own part (the user signs in there and agrees) is {@link #weChatCode} and
 * {@link #qqToken}: tests and start runs play those apps through them. The carrier gateways accept
 * only app ids the ShareInstall stand-in handed out ({@link ShareInstallRoutes}).
 */
public final class SignInRoutes {
    private static final Map<String, JSONObject> weChatUsers = new ConcurrentHashMap<>();
    /** code or token -> {appid, openid}; codes are used once */
    private static final Map<String, String[]> weChatCodes = new ConcurrentHashMap<>();
    private static final Map<String, String[]> weChatTokens = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> qqUsers = new ConcurrentHashMap<>();
    private static final Map<String, String[]> qqTokens = new ConcurrentHashMap<>();
    static final Set<String> carrierApps = ConcurrentHashMap.newKeySet();
    /** "operator:number" pre-fetched; login token -> number, used once */
    private static final Set<String> prefetched = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> carrierTokens = new ConcurrentHashMap<>();

    private SignInRoutes() {
    }

    /** The WeChat app's part: the user signs in and agrees to the app; WeChat hands the app a one-use code. */
    public static String weChatCode(String appId, String openid, String nickname, int sex, String headimgurl, String unionid) {
        weChatUsers.put(openid, new JSONObject().put("openid", openid).put("nickname", nickname).put("sex", sex)
                .put("headimgurl", headimgurl).put("unionid", unionid));
        String code = UUID.randomUUID().toString();
        weChatCodes.put(code, new String[]{appId, openid});
        return code;
    }

    /** The QQ app's part: the user signs in and agrees to the app; QQ hands the app an access token. */
    public static String qqToken(String appId, String openid, String nickname, String gender, String figureurl) {
        qqUsers.put(openid, new JSONObject().put("nickname", nickname).put("gender", gender).put("figureurl_qq_2", figureurl));
        String token = UUID.randomUUID().toString();
        qqTokens.put(token, new String[]{appId, openid});
        return token;
    }

    /** The check an app server makes: the number a carrier login token stands for, or null; once per token. */
    public static String carrierNumber(String token) {
        return token == null ? null : carrierTokens.remove(token);
    }

    static void register(StandInServer server) {
        server.route("/wx/sns/oauth2/access_token", r -> {
            String[] code = weChatCodes.remove(String.valueOf(r.param("code")));
            if (code == null || !code[0].equals(r.param("appid"))) {
                return wxError(40029, "invalid code");
            }
            if (r.param("secret") == null || r.param("secret").isEmpty()) {
                return wxError(41004, "appsecret missing");
            }
            String token = UUID.randomUUID().toString();
            weChatTokens.put(token, code);
            return StandInServer.Response.json(new JSONObject().put("access_token", token).put("expires_in", 7200)
                    .put("openid", code[1]).put("scope", "snsapi_userinfo").put("unionid", weChatUsers.get(code[1]).opt("unionid")));
        });
        server.route("/wx/sns/userinfo", r -> {
            String[] token = weChatTokens.get(String.valueOf(r.param("access_token")));
            if (token == null || !token[1].equals(r.param("openid"))) {
                return wxError(40001, "invalid credential, access_token is invalid or not latest");
            }
            return StandInServer.Response.json(weChatUsers.get(token[1]));
        });
        server.route("/qq/user/get_user_info", r -> {
            String[] token = qqTokens.get(String.valueOf(r.param("access_token")));
            if (token == null || !token[0].equals(r.param("oauth_consumer_key")) || !token[1].equals(r.param("openid"))) {
                return StandInServer.Response.json(new JSONObject().put("ret", 100016).put("msg", "access token check failed"));
            }
            return StandInServer.Response.json(new JSONObject(qqUsers.get(token[1]).toString()).put("ret", 0).put("msg", ""));
        });
        // the gateway sees the SIM's number on its network; the stand-in is told it by the client
        server.route("/carrier/preGetNumber", r -> {
            String number = r.param("number");
            if (!carrierApps.contains(r.param("appid"))) {
                return json(carrier("103101", "unknown appid"));
            }
            if (number == null || number.length() < 7) {
                return json(carrier("103111", "no number on this network"));
            }
            prefetched.add(r.param("operator") + ":" + number);
            server.log("carrier " + r.param("operator") + " pre-fetched " + number);
            return json(carrier("0", "ok").put("securityphone", number.substring(0, 3) + "****" + number.substring(number.length() - 4))
                    .put("expires", 120000));
        });
        server.route("/carrier/token", r -> {
            String number = r.param("number");
            if (!carrierApps.contains(r.param("appid")) || !prefetched.contains(r.param("operator") + ":" + number)) {
                return json(carrier("103119", "number not pre-fetched"));
            }
            String token = UUID.randomUUID().toString();
            carrierTokens.put(token, number);
            return json(carrier("0", "ok").put("token", token));
        });
        server.route("/carrier/check", r -> {
            String number = carrierNumber(r.param("token"));
            return json(number == null ? carrier("103", "invalid token") : carrier("0", "ok").put("mobile", number));
        });
    }

    private static StandInServer.Response wxError(int code, String message) {
        return StandInServer.Response.json(new JSONObject().put("errcode", code).put("errmsg", message));
    }

    private static StandInServer.Response json(JSONObject json) {
        return StandInServer.Response.json(json);
    }

    private static JSONObject carrier(String code, String message) {
        return new JSONObject().put("code", code).put("msg", message);
    }
}
