package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The LuckyCat app's endpoints on the stand-in server (not the maker's server): cloud control and
 * position, guest (device) login, dots, and the home and task H5 pages. Accounts are made from the
 * device id the app sends; tokens are issued here and checked on the calls that carry them
 * ("-3": a token this server never issued or has expired, "107": the account was forced out).
 * Signed requests (bp/sign or data/sign, see the app's EncryptManager) are checked and decoded, and
 * answered encrypted the same way; the key pair is the one in luckycat/res/values/start.xml.
 */
public final class LuckyCatRoutes {
    static final String KEY = "lc-standin-key-1";
    static final String SALT = "lc-standin-salt";

    /** One account, made at its first device login. */
    static final class Account {
        final String accid;
        final String deviceId;
        String token;
        boolean forcedOut;

        Account(String accid, String deviceId) {
            this.accid = accid;
            this.deviceId = deviceId;
        }
    }

    static final Map<String, Account> byDevice = new ConcurrentHashMap<>();
    static final Map<String, Account> byToken = new ConcurrentHashMap<>();
    static final Set<String> expired = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger nextId = new AtomicInteger(100001);

    private LuckyCatRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/lc/config/time", r -> answer(server, r, cloudControl()));
        server.route("/lc/serverts/getserverts", r -> StandInServer.Response.json(new JSONObject().put("code", 0).put("data", System.currentTimeMillis())));
        server.route("/lc/config/position", r -> answer(server, r, cloudControl()));
        server.route("/lc/user/deviceLogin", r -> deviceLogin(server, r));
        server.route("/lc/stat/dot", r -> {
            JSONObject denied = checkToken(r);
            if (denied != null) {
                return StandInServer.Response.json(denied);
            }
            server.log("dot " + r.param("actid") + " " + r.param("subactid") + " " + r.param("type"));
            return answer(server, r, new JSONObject().put("code", "0").put("msg", "ok"));
        });
        server.route("/lc/game/index.html", r -> page("Lucky cat", "Home"));
        server.route("/lc/appfe/index.html", r -> page("Tasks", "Task center"));
        server.route("/lc/appfe/service.html", r -> page("Terms of service", "Terms of service"));
        server.route("/lc/appfe/policy.html", r -> page("Privacy policy", "Privacy policy"));
    }

    /** Every token issued so far stops being valid ("-3" when used). */
    public static void expireTokens() {
        expired.addAll(byToken.keySet());
    }

    /** The account is forced out: its token answers "107". */
    public static void forceOut(String accid) {
        for (Account a : byDevice.values()) {
            if (a.accid.equals(accid)) {
                a.forcedOut = true;
            }
        }
    }

    /** Server time, the position cache time (s) and the caller's region by address (none for this machine's). */
    private static JSONObject cloudControl() {
        JSONObject position = new JSONObject().put("pro_id", "").put("province", "").put("city", "").put("country", "");
        return new JSONObject().put("code", "0").put("time", String.valueOf(System.currentTimeMillis()))
                .put("cache", "3600").put("position", position);
    }

    private static StandInServer.Response deviceLogin(StandInServer server, StandInServer.Request r) throws Exception {
        String deviceId = decode(r).optString("smdeviceid");
        if (deviceId.isEmpty()) {
            return answer(server, r, new JSONObject().put("code", 1).put("msg", "no device id"));
        }
        Account account = byDevice.computeIfAbsent(deviceId,
                d -> new Account(String.valueOf(nextId.getAndIncrement()), d));
        synchronized (account) {
            if (account.token == null || expired.contains(account.token) || account.forcedOut) {
                account.token = UUID.randomUUID().toString().replace("-", "");
                account.forcedOut = false;
                byToken.put(account.token, account);
            }
        }
        server.log("device login " + deviceId + " -> accid " + account.accid);
        JSONObject info = new JSONObject().put("usertype", "0").put("sex", 0).put("nickname", "Guest " + account.accid)
                .put("figureurl", "").put("accountname", "").put("createtime", "0");
        JSONObject data = new JSONObject().put("accid", account.accid).put("openid", "").put("muid", "m" + account.accid)
                .put("mobile", "").put("info", new JSONArray().put(info));
        return answer(server, r, new JSONObject().put("code", 0).put("msg", "ok").put("token", account.token).put("data", data));
    }

    /** null when the request sends no token or a valid one, else the error answer. */
    static JSONObject checkToken(StandInServer.Request r) {
        String token = r.headers.getOrDefault("token", "");
        Account account = byToken.get(token);
        if (token.isEmpty()) {
            return null;
        }
        if (account != null && account.forcedOut) {
            return new JSONObject().put("code", "107").put("msg", "logged out");
        }
        if (account == null || expired.contains(token)) {
            return new JSONObject().put("code", "-3").put("msg", "invalid token");
        }
        return null;
    }

    private static StandInServer.Response page(String title, String heading) {
        return StandInServer.Response.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + heading + "</h1></body></html>");
    }

    /**
     * The request's parameters, decoded from bp/sign or data/sign when it is signed (a bad sign
     * throws, which answers 500).
     */
    static JSONObject decode(StandInServer.Request r) throws Exception {
        String sign = r.param("sign");
        String bp = r.param("bp");
        String data = r.param("data");
        if (sign != null && (bp != null || data != null)) {
            String payload = bp != null ? base64Text(bp) : base64Text(data);
            if (!md5(payload + SALT).equals(sign)) {
                throw new SecurityException("bad sign");
            }
            String json = aes(Cipher.DECRYPT_MODE, payload);
            if (data != null) {
                json = new String(Base64.getMimeDecoder().decode(json), StandardCharsets.UTF_8);
            }
            return new JSONObject(json);
        }
        JSONObject plain = new JSONObject();
        r.params.forEach(plain::put);
        return plain;
    }

    /** Answers in the form the request came: encrypted for a signed one, plain otherwise. */
    static StandInServer.Response answer(StandInServer server, StandInServer.Request r, JSONObject json) throws Exception {
        if (r.param("sign") == null) {
            return StandInServer.Response.json(json);
        }
        server.log("signed request checked, answer encrypted");
        String text = Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
        return StandInServer.Response.json(new JSONObject().put("code", aes(Cipher.ENCRYPT_MODE, text)));
    }

    /** A base64 value as the app put it: URL-encoded once more (bp), or with '+' read as ' '. */
    private static String base64Text(String value) throws Exception {
        if (value.contains("%")) {
            value = URLDecoder.decode(value, "UTF-8");
        }
        return value.replace(' ', '+');
    }

    /** ENCRYPT: text to base64(AES(text)); DECRYPT: base64(AES(text)) to text. */
    static String aes(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
