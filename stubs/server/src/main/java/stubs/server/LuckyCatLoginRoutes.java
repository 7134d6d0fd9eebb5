package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The LuckyCat app's account endpoints on the stand-in server (not the maker's server): SMS codes
 * (issued here and shown in the log, where an SMS gateway would deliver them; each is good once),
 * the account check, and login by phone and code, by WeChat openid, and by carrier token (the
 * number comes from SignInRoutes.carrierNumber). Accounts are kept by phone number and by openid.
 * Logging in from a guest's session to an account that already exists answers accountType "1" (the
 * account check says so with flag true), and the guest left behind is dropped on delDevice.
 */
public final class LuckyCatLoginRoutes {
    static final Map<String, LuckyCatRoutes.Account> byPhone = new ConcurrentHashMap<>();
    static final Map<String, LuckyCatRoutes.Account> byOpenid = new ConcurrentHashMap<>();
    /** accid to its info entries by usertype ("1" phone, "2" WeChat) */
    static final Map<String, Map<String, JSONObject>> infos = new ConcurrentHashMap<>();
    /** member accid to the guest it replaced on the device */
    private static final Map<String, LuckyCatRoutes.Account> replacedGuests = new ConcurrentHashMap<>();
    static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private LuckyCatLoginRoutes() {
    }

    static void register(StandInServer server) {
        server.route("/lc/user/sendCode", r -> {
            String mobile = LuckyCatRoutes.decode(r).optString("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return LuckyCatRoutes.answer(server, r, state("1", "bad mobile"));
            }
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(mobile, code);
            server.log("sms to " + mobile + ": code " + code);
            return LuckyCatRoutes.answer(server, r, state("0", "ok"));
        });
        server.route("/lc/user/isExist", r -> {
            JSONObject p = LuckyCatRoutes.decode(r);
            String name = p.optString("accountname");
            LuckyCatRoutes.Account account = ("2".equals(p.optString("usertype")) ? byOpenid : byPhone).get(name);
            return LuckyCatRoutes.answer(server, r, state("0", "ok").put("flag", account != null && guest(r) != null));
        });
        server.route("/lc/user/mobileLogin", r -> {
            JSONObject p = LuckyCatRoutes.decode(r);
            String mobile = p.optString("mobile");
            String code = smsCodes.get(mobile);
            if (code == null || !code.equals(p.optString("smsCode"))) {
                return LuckyCatRoutes.answer(server, r, new JSONObject().put("code", 1).put("msg", "验证码错误"));
            }
            smsCodes.remove(mobile);
            return login(server, r, byPhone, mobile, "1", phoneInfo(mobile));
        });
        server.route("/lc/user/otherLogin", r -> {
            JSONObject p = LuckyCatRoutes.decode(r);
            String openid = p.optString("openid");
            if (openid.isEmpty()) {
                return LuckyCatRoutes.answer(server, r, new JSONObject().put("code", 1).put("msg", "no openid"));
            }
            JSONObject info = new JSONObject().put("usertype", "2").put("sex", p.optInt("sex"))
                    .put("nickname", p.optString("nickname")).put("figureurl", p.optString("figureurl"))
                    .put("accountname", openid).put("createtime", String.valueOf(System.currentTimeMillis()));
            return login(server, r, byOpenid, openid, "2", info);
        });
        server.route("/lc/user/oneClickLogin", r -> {
            String mobile = SignInRoutes.carrierNumber(LuckyCatRoutes.decode(r).optString("appToken"));
            if (mobile == null) {
                return LuckyCatRoutes.answer(server, r, new JSONObject().put("code", 1).put("msg", "invalid carrier token"));
            }
            return login(server, r, byPhone, mobile, "1", phoneInfo(mobile));
        });
        server.route("/lc/user/delDevice", r -> {
            LuckyCatRoutes.Account member = LuckyCatRoutes.byToken.get(r.headers.getOrDefault("token", ""));
            LuckyCatRoutes.Account guest = member == null ? null : replacedGuests.remove(member.accid);
            if (guest == null) {
                return LuckyCatRoutes.answer(server, r, state("1", "no guest"));
            }
            LuckyCatRoutes.byDevice.remove(guest.deviceId);
            LuckyCatRoutes.byToken.remove(guest.token);
            server.log("guest " + guest.accid + " cleared");
            return LuckyCatRoutes.answer(server, r, state("0", "ok"));
        });
    }

    private static StandInServer.Response login(StandInServer server, StandInServer.Request r,
                                                Map<String, LuckyCatRoutes.Account> accounts, String key,
                                                String usertype, JSONObject info) throws Exception {
        LuckyCatRoutes.Account guest = guest(r);
        LuckyCatRoutes.Account account = accounts.get(key);
        boolean existed = account != null;
        if (!existed) {
            account = new LuckyCatRoutes.Account("m" + UUID.randomUUID().toString().substring(0, 8), "");
            accounts.put(key, account);
            infos.put(account.accid, new ConcurrentHashMap<>());
        } else if (guest != null) {
            replacedGuests.put(account.accid, guest);
        }
        infos.get(account.accid).put(usertype, info);
        synchronized (account) {
            if (account.token == null || !LuckyCatRoutes.byToken.containsKey(account.token)) {
                account.token = UUID.randomUUID().toString().replace("-", "");
                LuckyCatRoutes.byToken.put(account.token, account);
            }
        }
        server.log("login " + usertype + " " + key + " -> accid " + account.accid + (existed ? " (existing)" : " (new)"));
        JSONArray list = new JSONArray();
        infos.get(account.accid).values().forEach(list::put);
        JSONObject data = new JSONObject().put("accid", account.accid).put("muid", "m" + account.accid)
                .put("openid", "2".equals(usertype) ? key : "").put("mobile", "1".equals(usertype) ? key : "")
                .put("nickname", info.optString("nickname")).put("info", list);
        return LuckyCatRoutes.answer(server, r, new JSONObject().put("code", 0).put("msg", "ok").put("token", account.token)
                .put("accountType", existed ? "1" : "0").put("openid", data.get("openid")).put("data", data));
    }

    /** The guest (device) account whose token the request carries, or null. */
    private static LuckyCatRoutes.Account guest(StandInServer.Request r) {
        LuckyCatRoutes.Account account = LuckyCatRoutes.byToken.get(r.headers.getOrDefault("token", ""));
        return account != null && account.deviceId != null && !account.deviceId.isEmpty() ? account : null;
    }

    static JSONObject phoneInfo(String mobile) {
        return new JSONObject().put("usertype", "1").put("sex", 0).put("nickname", mobile.substring(0, 3) + "****"
                + mobile.substring(7)).put("figureurl", "").put("accountname", mobile)
                .put("createtime", String.valueOf(System.currentTimeMillis()));
    }

    private static JSONObject state(String code, String msg) {
        return new JSONObject().put("code", code).put("msg", msg);
    }
}
