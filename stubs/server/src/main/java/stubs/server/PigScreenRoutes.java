package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * The pig app's team, income and dividend-cat endpoints (sign-in tab, user centre, income, pupils, dividend
 * cat, team). Money is in units of 1/10000 yuan, as the app reads it; the dividend-cat progress runs 0..100000.
 * Everything is computed from the state below, which a test may change.
 */
public final class PigScreenRoutes {
    /** A friend the user invited; not activated yet means still to invite (remind). */
    public static final class Friend {
        public final String nickname;
        public final boolean activated;
        public final int lv;
        public final long totalReward;
        public final long todayReward;

        public Friend(String nickname, boolean activated, int lv, long totalReward, long todayReward) {
            this.nickname = nickname;
            this.activated = activated;
            this.lv = lv;
            this.totalReward = totalReward;
            this.todayReward = todayReward;
        }
    }

    public static final List<Friend> friends = new ArrayList<>();
    /** Names and times (seconds) of those who got a dividend cat, newest first. */
    public static final List<Object[]> catRecords = new ArrayList<>();
    public static volatile int schedule;
    public static volatile int hasDiv;
    public static volatile int countdown;
    public static volatile int catCount;
    public static volatile long shareBonusToday;
    public static volatile long shareBonusTotal;
    public static volatile long balance;
    public static volatile int lv;
    /** The farm's pending upgrade level, -1 for none. */
    public static volatile int upgradeLevel;
    /** Friends who joined since the app last asked, and the coins they brought. */
    public static volatile int newInvites;
    public static volatile int newInviteCoins;

    static {
        reset();
    }

    private PigScreenRoutes() {
    }

    /** The state a fresh account starts with: two activated friends, one to invite, progress 45%. */
    public static synchronized void reset() {
        friends.clear();
        friends.add(new Friend("小橘", true, 3, 15000, 2500));
        friends.add(new Friend("阿花", true, 2, 8000, 0));
        friends.add(new Friend("大白", false, 1, 0, 0));
        catRecords.clear();
        catRecords.add(new Object[]{"喵友甲", 1700000000L});
        schedule = 45000;
        hasDiv = 0;
        countdown = 0;
        catCount = 0;
        shareBonusToday = 1200;
        shareBonusTotal = 56000;
        balance = 123400;
        lv = 3;
        upgradeLevel = -1;
        newInvites = 0;
        newInviteCoins = 0;
    }

    static void register(StandInServer server) {
        server.route("/pig/robot/list", r -> {
            JSONArray list = new JSONArray();
            for (int i = 1; i <= Integer.parseInt(r.param("num")); i++) {
                list.put(new JSONObject().put("nick_name", "喵星人" + i).put("avatar_url", ""));
            }
            return ok(list);
        });
        server.route("/pig/bonus/info", r -> ok(bonus()));
        server.route("/pig/bonus/finish", r -> {
            countdown = 0;
            return ok(bonus());
        });
        server.route("/pig/team/index", r -> ok(new JSONObject()
                .put("today_share_bonus", shareBonusToday)
                .put("umulative_share_bonus", shareBonusTotal)
                .put("umulative_profit", sum(f -> true, true))
                .put("estimated_profit", sum(f -> true, false))
                .put("expected_share_bonus", String.format(Locale.US, "%.2f", sum(f -> true, false) / 10000.0))));
        server.route("/pig/invite/info", r -> ok(new JSONObject()
                .put("invitation_sum", count(f -> f.activated))
                .put("not_activated", count(f -> !f.activated))
                .put("tribute_list", friends(f -> f.todayReward > 0, 0, Integer.MAX_VALUE))));
        server.route("/pig/income/list", r -> {
            Predicate<Friend> filter = "0".equals(r.param("type")) ? f -> f.todayReward > 0 : f -> f.activated;
            int size = Integer.parseInt(r.param("size"));
            JSONArray days = new JSONArray();
            for (int i = 6; i >= 0; i--) {
                days.put(new JSONObject().put("date", new SimpleDateFormat("MM.dd", Locale.US)
                        .format(new Date(System.currentTimeMillis() - i * 86400000L)))
                        .put("val", String.valueOf(i == 0 ? sum(f -> true, false) : 0)));
            }
            return ok(new JSONObject().put("today_profit", sum(f -> true, false)).put("sum", count(filter))
                    .put("list_profit", days)
                    .put("inviteeaccids", friends(filter, Integer.parseInt(r.param("page")) * size, size)));
        });
        server.route("/pig/pupil/list", r -> {
            int size = Integer.parseInt(r.param("size"));
            boolean invited = "4".equals(r.param("type"));
            return ok(new JSONObject().put("inviteeaccids",
                    friends(f -> f.activated == invited, Integer.parseInt(r.param("page")) * size, size)));
        });
        server.route("/pig/team/tributes", r -> {
            int size = Integer.parseInt(r.param("size"));
            return ok(new JSONObject().put("tribute_list",
                    friends(f -> f.activated, Integer.parseInt(r.param("page")) * size, size)));
        });
        server.route("/pig/cat/records", r -> {
            int size = Integer.parseInt(r.param("size"));
            int from = (Integer.parseInt(r.param("page")) - 1) * size;
            JSONArray records = new JSONArray();
            synchronized (PigScreenRoutes.class) {
                for (int i = from; i < Math.min(catRecords.size(), from + size); i++) {
                    records.put(new JSONObject().put("nickname", catRecords.get(i)[0]).put("time", catRecords.get(i)[1]));
                }
            }
            int invited = count(f -> f.activated);
            return ok(bonus().put("user_cat_count", catCount).put("today_cat_count", catCount)
                    .put("total_get_count", catRecords.size()).put("diff_cat_count", Math.max(0, 100 - catRecords.size()))
                    .put("has_question", 0).put("has_interjective", 1).put("level", lv)
                    .put("get_has_div_user", records).put("new_invite_num", invited)
                    .put("video_rate", 0.5).put("invite_rate", Math.min(1, invited / 10.0))
                    .put("video_tribute_rate", 0.3).put("lv_rate", Math.min(1, lv / 10.0))
                    .put("today_share_bonus", shareBonusToday).put("umulative_share_bonus", shareBonusTotal));
        });
        server.route("/pig/cat/receive", r -> {
            synchronized (PigScreenRoutes.class) {
                if (schedule < 100000 || hasDiv != 0) {
                    return StandInServer.Response.json(new JSONObject().put("code", 1).put("message", "分红猫还未解锁"));
                }
                hasDiv = 1;
                catCount++;
                catRecords.add(0, new Object[]{"我", System.currentTimeMillis() / 1000});
            }
            return ok(new JSONObject());
        });
        server.route("/pig/gold/info", r -> ok(new JSONObject().put("balance", balance)
                .put("balance_money", balance / 10000.0).put("all", balance).put("today", 0)
                .put("farm_owner", new JSONObject().put("lv", lv).put("speed_of_progress", 0.4).put("farm_img", "")
                        .put("farm_name", "喵喵农场"))
                .put("farm_info", new JSONObject().put("level", upgradeLevel).put("days", 1).put("pig_name", "福猪")
                        .put("fortune", upgradeLevel * 1000).put("bonus", upgradeLevel * 100))));
        String page = "http://127.0.0.1:" + server.port() + "/pig/page/";
        server.route("/pig/active/info", r -> ok(new JSONObject().put("info", new JSONObject()
                .put("act", new JSONObject().put("detail", new JSONObject().put("title", "热门活动").put("list", new JSONArray()
                        .put(new JSONObject().put("title", "喵喵信箱").put("vice_title", "新消息").put("img", "")
                                .put("url", "type_pigEmail").put("mail_id", "1").put("actentryid", "1000201").put("materialid", "1"))
                        .put(new JSONObject().put("title", "每日转盘").put("vice_title", "抽喵币").put("img", "")
                                .put("url", page + "wheel").put("mail_id", "0").put("actentryid", "1000202").put("materialid", "2")))))
                .put("wallet", new JSONObject().put("detail", new JSONObject().put("list", new JSONArray()
                        .put(new JSONObject().put("img", "").put("url", page + "mall").put("page_style", "1")
                                .put("actentryid", "1000203").put("materialid", "3"))))))));
        server.route("/pig/invite/reward", r -> {
            JSONObject reward = new JSONObject().put("count", newInvites).put("reward", newInviteCoins);
            newInvites = 0;
            newInviteCoins = 0;
            return ok(reward);
        });
        server.route("/pig/share/info", r -> ok(new JSONObject().put("title", "一起养喵赚分红")
                .put("desc", "我在养分红猫，快来和我一起玩").put("url", page + "invite")));
    }

    private static JSONObject bonus() {
        int holders = Math.max(1, catCount);
        return new JSONObject().put("new_schedule", schedule).put("has_div", hasDiv)
                .put("has_tmp", countdown > 0 ? 1 : 0).put("surplus_time", countdown)
                .put("ytdavgrmb", String.format(Locale.US, "%.2f", shareBonusToday / 10000.0 / holders))
                .put("tips", new JSONArray().put("邀请好友进度+8%").put("好友看视频进度+2%"));
    }

    private static synchronized int count(Predicate<Friend> filter) {
        return (int) friends.stream().filter(filter).count();
    }

    private static synchronized long sum(Predicate<Friend> filter, boolean total) {
        return friends.stream().filter(filter).mapToLong(f -> total ? f.totalReward : f.todayReward).sum();
    }

    private static synchronized JSONArray friends(Predicate<Friend> filter, int from, int size) {
        JSONArray list = new JSONArray();
        friends.stream().filter(filter).skip(from).limit(size).forEach(f -> list.put(new JSONObject()
                .put("nickname", f.nickname).put("figureurl", "").put("lv", f.lv)
                .put("activetime", "2026-12-01").put("totalReward", f.totalReward).put("todayReward", f.todayReward)));
        return list;
    }

    private static StandInServer.Response ok(Object data) {
        return StandInServer.Response.json(new JSONObject().put("code", 0).put("data", data));
    }
}
