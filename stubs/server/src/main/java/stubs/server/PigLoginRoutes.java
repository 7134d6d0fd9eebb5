package stubs.server;

import org.json.JSONObject;

import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The Pig app's login and account endpoints on the stand-in server (under /pig/), not the maker's
 * server, with a stand-in for the Shumei captcha service they rely on (/captcha: a plain page
 * that passes when answered, and its one-use token). State: the accounts with their bound logins
 * ("1" phone, "2" WeChat, "3" QQ), the SMS code last sent to each phone (used up by a login or
 * bind), the phones that must pass a captcha after a wrong code, and the captcha tokens handed out.
 * Answers are {code, msg, data}; code 0 is success.
 */
public final class PigLoginRoutes {
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private static final Set<String> captchaRequired = ConcurrentHashMap.newKeySet();
    private static final Set<String> captchaTokens = ConcurrentHashMap.newKeySet();
    private static final Map<Integer, JSONObject> accounts = new ConcurrentHashMap<>();
    private static final AtomicInteger lastId = new AtomicInteger(1000);
    private static final Random random = new Random();

    private PigLoginRoutes() {
    }

    /** The phone's part: the SMS code last sent to the number, or null. */
    public static String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** An account that already exists with one login, as a login answers it (tests and start runs). */
    public static JSONObject account(int type, String openid, String nickname) {
        return answer(create(login(type, openid, nickname, "")));
    }

    static void register(StandInServer server) {
        server.route("/pig/login/sms", r -> {
            String phone = String.valueOf(r.param("phone"));
            if (!phone.matches("1\\d{10}")) {
                return error("1", "手机号码有误");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            server.log("pig sms (" + r.param("type") + ") to " + phone + ": " + code);
            return ok(new JSONObject());
        });
        server.route("/pig/login/phone", r -> {
            String phone = String.valueOf(r.param("phone"));
            if (captchaRequired.contains(phone)) {
                if (!captchaTokens.remove(String.valueOf(r.param("captcha")))) {
                    return error("20", "请完成图形验证");
                }
                captchaRequired.remove(phone);
            }
            if (!String.valueOf(r.param("code")).equals(smsCodes.get(phone))) {
                captchaRequired.add(phone);
                return error("10", "验证码错误");
            }
            JSONObject account = find(1, phone);
            if (account == null && !"1".equals(r.param("verify_type"))) {
                return error("96", "该手机号尚未注册，确认后注册并登录");
            }
            smsCodes.remove(phone);
            return signIn(account, login(1, phone, "用户" + phone.substring(7), ""));
        });
        server.route("/pig/login/share", r -> {
            String phone = SignInRoutes.carrierNumber(r.param("token"));
            if (phone == null) {
                return error("1", "本机号码校验失败");
            }
            return signIn(find(1, phone), login(1, phone, "用户" + phone.substring(phone.length() - 4), ""));
        });
        server.route("/pig/login/third", r -> {
            int type = Integer.parseInt(r.param("type"));
            return signIn(find(type, r.param("openid")), login(type, r.param("openid"), r.param("nickname"), r.param("figureurl")));
        });
        server.route("/pig/bind/phone", r -> {
            String phone = String.valueOf(r.param("phone"));
            JSONObject account = accounts.get(Integer.parseInt(r.param("user_id")));
            if (account == null || !String.valueOf(r.param("code")).equals(smsCodes.get(phone))) {
                return error("10", "验证码错误");
            }
            smsCodes.remove(phone);
            return bind(account, login(1, phone, "用户" + phone.substring(7), ""));
        });
        server.route("/pig/bind/third", r -> bind(accounts.get(Integer.parseInt(r.param("user_id"))),
                login(Integer.parseInt(r.param("type")), r.param("openid"), r.param("nickname"), r.param("figureurl"))));
        server.route("/pig/unbind/third", r -> {
            JSONObject account = accounts.get(Integer.parseInt(r.param("user_id")));
            JSONObject logins = account.getJSONObject("logins");
            if ("1".equals(r.param("type"))) {
                return error("32", "手机号码不支持解绑");
            }
            if (logins.length() < 2 || !logins.has(r.param("type"))) {
                return error("31", "解绑后将无法登录，请先绑定手机号");
            }
            logins.remove(r.param("type"));
            return ok(answer(profile(account)).put("des", "解绑成功"));
        });
        server.route("/captcha/page", r -> StandInServer.Response.html("<!doctype html><html><head><meta charset=\"utf-8\"></head>"
                + "<body><p>请点击完成验证</p><a id=\"pass\" href=\"answer?organization=" + r.param("organization")
                + "\">我不是机器人</a></body></html>"));
        server.route("/captcha/answer", r -> {
            String token = UUID.randomUUID().toString();
            captchaTokens.add(token);
            return StandInServer.Response.html("<script>location.replace('smcaptcha://result?rid=" + token + "&pass=1')</script>");
        });
    }

    private static JSONObject login(int type, String openid, String nickname, String figureurl) {
        return new JSONObject().put("type", type).put("openid", openid).put("nickname", nickname).put("figureurl", figureurl);
    }

    private static JSONObject find(int type, String openid) {
        for (JSONObject account : accounts.values()) {
            JSONObject login = account.getJSONObject("logins").optJSONObject(String.valueOf(type));
            if (login != null && login.getString("openid").equals(openid)) {
                return account;
            }
        }
        return null;
    }

    private static JSONObject create(JSONObject login) {
        int id = lastId.incrementAndGet();
        JSONObject account = new JSONObject().put("user_id", id).put("invite_code", "P" + id).put("invite_bound", false)
                .put("logins", new JSONObject().put(login.getString("type"), login));
        accounts.put(id, account);
        return profile(account);
    }

    /** Logs in to the login's account; a login not seen before gets a new account and the login coins. */
    private static StandInServer.Response signIn(JSONObject account, JSONObject login) {
        if (account != null) {
            return ok(answer(account).put("coins", 0));
        }
        return ok(answer(create(login)).put("coins", PigRoutes.loginCoins));
    }

    private static StandInServer.Response bind(JSONObject account, JSONObject login) {
        JSONObject owner = find(login.getInt("type"), login.getString("openid"));
        if (owner != null && owner != account) {
            return error("30", "该账号已绑定其他用户");
        }
        account.getJSONObject("logins").put(login.getString("type"), login);
        return ok(answer(profile(account)).put("des", "绑定成功"));
    }

    /** Name and picture come from the WeChat login, else the QQ one, else the phone's. */
    private static JSONObject profile(JSONObject account) {
        JSONObject logins = account.getJSONObject("logins");
        for (String type : new String[]{"2", "3", "1"}) {
            if (logins.has(type)) {
                account.put("nickname", logins.getJSONObject(type).getString("nickname"))
                        .put("head_url", logins.getJSONObject(type).getString("figureurl"));
                break;
            }
        }
        return account;
    }

    private static JSONObject answer(JSONObject account) {
        return new JSONObject(account.toString());
    }

    private static StandInServer.Response ok(JSONObject data) {
        return StandInServer.Response.json(new JSONObject().put("code", 0).put("data", data));
    }

    private static StandInServer.Response error(String code, String msg) {
        return StandInServer.Response.json(new JSONObject().put("code", code).put("msg", msg));
    }
}
