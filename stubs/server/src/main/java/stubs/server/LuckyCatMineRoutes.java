package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The LuckyCat app's mine-tab endpoints on the stand-in server (not the maker's server): the pages
 * the tab opens (gold, pocket money, earning tips, common problems), the user
 * info of the account the token belongs to (its bound logins from LuckyCatLoginRoutes), balances per
 * account (in gold, set by tests), pay accounts, the Alipay auth (auth info here, an auth code from
 * /alipay/auth, which the Alipay SDK stand-in calls; each code is good once, for its account) or the
 * Alipay form (name and account, with the SMS code LuckyCatLoginRoutes sent to the mobile), unbinding
 * the Alipay account, binding and unbinding WeChat (the last login of an account is never unbound), binding a mobile with the SMS
 * code LuckyCatLoginRoutes sent, and logout (the token ends).
 */
public final class LuckyCatMineRoutes {
    private static final Map<String, Long> balances = new ConcurrentHashMap<>();
    /** accid to its pay accounts (payAccount, payName, id, type "1" Alipay) */
    private static final Map<String, List<JSONObject>> payAccounts = new ConcurrentHashMap<>();
    /** Alipay auth code to the accid it was issued for */
    private static final Map<String, String> authCodes = new ConcurrentHashMap<>();

    private LuckyCatMineRoutes() {
    }

    /** The account's gold balance. */
    public static void setBalance(String accid, long gold) {
        balances.put(accid, gold);
    }

    static void register(StandInServer server) {
        for (String page : new String[]{"wallet", "withdraw", "question", "strategy"}) {
            server.route("/lc/appfe/" + page + ".html", r -> StandInServer.Response.html("<!DOCTYPE html><html><head>"
                    + "<meta charset=\"utf-8\"><title>" + page + "</title></head><body><h1>" + page + "</h1></body></html>"));
        }
        server.route("/lc/user/info", r -> member(server, r, (account, p) -> {
            Map<String, JSONObject> bound = LuckyCatLoginRoutes.infos.get(account.accid);
            JSONArray list = new JSONArray();
            String mobile = "";
            if (bound == null) {
                list.put(new JSONObject().put("usertype", "0").put("sex", 0).put("nickname", "Guest " + account.accid)
                        .put("figureurl", "").put("accountname", "").put("createtime", "0"));
            } else {
                bound.values().forEach(list::put);
                mobile = bound.containsKey("1") ? bound.get("1").optString("accountname") : "";
            }
            JSONObject data = new JSONObject().put("accid", account.accid).put("openid", "").put("muid", "m" + account.accid)
                    .put("mobile", mobile).put("islock", "0").put("info", list);
            return new JSONObject().put("code", 0).put("msg", "ok").put("datas", new JSONArray().put(data));
        }));
        server.route("/lc/user/bonus", r -> member(server, r, (account, p) -> new JSONObject().put("stat", 1).put("msg", "ok")
                .put("balance", String.valueOf(balances.getOrDefault(account.accid, 0L)))));
        server.route("/lc/pay/list", r -> member(server, r, (account, p) -> {
            JSONArray list = new JSONArray();
            payAccounts.getOrDefault(account.accid, List.of()).forEach(list::put);
            return state("0", "ok").put("data", new JSONObject().put("payInfos", list));
        }));
        server.route("/lc/pay/authInfo", r -> member(server, r, (account, p) -> state("0", "ok")
                .put("data", new JSONObject().put("auth_info", "app_id=standin&target_id=" + account.accid))));
        server.route("/alipay/auth", r -> {
            String info = URLDecoder.decode(r.body.replaceFirst("^auth_info=", ""), StandardCharsets.UTF_8);
            String code = UUID.randomUUID().toString().replace("-", "");
            authCodes.put(code, info.replaceFirst(".*target_id=", ""));
            server.log("alipay auth code for " + info);
            return new StandInServer.Response(200, "text/plain", code.getBytes(StandardCharsets.UTF_8));
        });
        server.route("/lc/pay/bind", r -> member(server, r, (account, p) -> {
            String payAccount = "alipay-" + account.accid;
            if (p.has("smsCode")) { // the Alipay form: holder's name and account, confirmed by the SMS code
                String mobile = p.optString("mobile");
                if (!p.optString("smsCode").equals(LuckyCatLoginRoutes.smsCodes.remove(mobile))) {
                    return state("1", "验证码错误");
                }
                payAccount = p.optString("payAccount");
            } else if (!account.accid.equals(authCodes.remove(p.optString("code")))) {
                return state("1", "支付宝授权失败");
            }
            payAccounts.computeIfAbsent(account.accid, a -> new CopyOnWriteArrayList<>()).add(new JSONObject()
                    .put("payAccount", payAccount).put("payName", p.optString("payName")).put("id", UUID.randomUUID().toString()).put("type", "1"));
            server.log("alipay bound to " + account.accid);
            return state("0", "ok");
        }));
        server.route("/lc/user/bindOther", r -> member(server, r, (account, p) -> {
            String openid = p.optString("openid");
            LuckyCatRoutes.Account other = LuckyCatLoginRoutes.byOpenid.get(openid);
            if (openid.isEmpty() || (other != null && other != account)) {
                return new JSONObject().put("code", 1).put("msg", "该微信已绑定其他账号");
            }
            LuckyCatLoginRoutes.byOpenid.put(openid, account);
            bound(account).put("2", new JSONObject().put("usertype", "2").put("sex", p.optInt("sex"))
                    .put("nickname", p.optString("nickname")).put("figureurl", p.optString("figureurl"))
                    .put("accountname", openid).put("createtime", String.valueOf(System.currentTimeMillis())));
            return new JSONObject().put("code", 0).put("msg", "ok");
        }));
        server.route("/lc/user/untiedOther", r -> member(server, r, (account, p) -> {
            if (p.has("type")) { // a pay account of that type (as pay/bind and pay/list name them)
                List<JSONObject> list = payAccounts.get(account.accid);
                if (list == null || !list.removeIf(a -> p.optString("type").equals(a.optString("type")))) {
                    return state("1", "未绑定支付宝");
                }
                server.log("alipay unbound from " + account.accid);
                return state("0", "ok");
            }
            Map<String, JSONObject> bound = bound(account);
            if (!bound.containsKey("2") || bound.size() < 2) {
                return state("1", "请先绑定其他登录方式");
            }
            LuckyCatLoginRoutes.byOpenid.remove(bound.remove("2").optString("accountname"));
            return state("0", "ok");
        }));
        server.route("/lc/user/bindMobile", r -> member(server, r, (account, p) -> {
            String mobile = p.optString("mobile");
            String code = LuckyCatLoginRoutes.smsCodes.get(mobile);
            if (code == null || !code.equals(p.optString("smsCode"))) {
                return new JSONObject().put("code", 1).put("msg", "验证码错误");
            }
            LuckyCatLoginRoutes.smsCodes.remove(mobile);
            LuckyCatRoutes.Account other = LuckyCatLoginRoutes.byPhone.get(mobile);
            if (other != null && other != account) {
                return new JSONObject().put("code", 1).put("msg", "该手机号已绑定其他账号");
            }
            LuckyCatLoginRoutes.byPhone.put(mobile, account);
            bound(account).put("1", LuckyCatLoginRoutes.phoneInfo(mobile));
            return new JSONObject().put("code", 0).put("msg", "ok");
        }));
        server.route("/lc/user/exit", r -> member(server, r, (account, p) -> {
            LuckyCatRoutes.byToken.remove(account.token);
            account.token = null;
            server.log("logout " + account.accid);
            return state("0", "ok");
        }));
    }

    private interface Handler {
        JSONObject handle(LuckyCatRoutes.Account account, JSONObject params) throws Exception;
    }

    /** Answers for the account the token belongs to; "-3" for none. */
    private static StandInServer.Response member(StandInServer server, StandInServer.Request r, Handler handler) throws Exception {
        LuckyCatRoutes.Account account = LuckyCatRoutes.byToken.get(r.headers.getOrDefault("token", ""));
        JSONObject denied = LuckyCatRoutes.checkToken(r);
        if (account == null || denied != null) {
            return LuckyCatRoutes.answer(server, r, denied != null ? denied : state("-3", "invalid token"));
        }
        return LuckyCatRoutes.answer(server, r, handler.handle(account, LuckyCatRoutes.decode(r)));
    }

    private static Map<String, JSONObject> bound(LuckyCatRoutes.Account account) {
        return LuckyCatLoginRoutes.infos.computeIfAbsent(account.accid, a -> new ConcurrentHashMap<>());
    }

    private static JSONObject state(String code, String msg) {
        return new JSONObject().put("code", code).put("msg", msg);
    }
}
