package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pig app's feedback, mailbox, mall and exchange orders, pig attributes with the five-pig synthesis, and the
 * daily sign-in and tasks. The coins spent in the mall are PigScreenRoutes.balance. Everything is computed from
 * the state below, which a test may change.
 */
public final class PigPlayerRoutes {
    /** Feedback received: the problem types ("1,4,") and the text. */
    public static final List<String[]> feedback = new ArrayList<>();
    /** Mails: title, gowhere ("1": content is a page), content. */
    public static final List<String[]> mails = new ArrayList<>();
    /** Goods of the mall: id, name, price, goods_type ("1" a top-up). */
    public static final List<String[]> goods = new ArrayList<>();
    /** Exchange orders, newest last. */
    public static final List<Order> orders = new ArrayList<>();
    /** Pigs of types 1..5 and 7 owned (index = type), and whether the red cat is got. */
    public static final int[] pigs = new int[8];
    public static volatile boolean redCat;
    /** Days signed in a row, and whether today is signed and doubled. */
    public static volatile int signDays;
    public static volatile boolean signedToday;
    public static volatile boolean doubledToday;
    public static final List<Task> tasks = new ArrayList<>();

    /** A task of the list "today" or "game"; done when finished reaches total, its coins taken once. */
    public static final class Task {
        public final String key;
        final String name;
        final String type;
        final int total;
        public volatile int finished;
        final int bonus;
        public volatile boolean taken;

        public Task(String key, String name, String type, int total, int finished, int bonus) {
            this.key = key;
            this.name = name;
            this.type = type;
            this.total = total;
            this.finished = finished;
            this.bonus = bonus;
        }
    }

    public static final class Order {
        public final String id;
        public final String[] goods;
        public volatile String status = "0";
        public volatile String name;
        public volatile String phone;
        public volatile String region;
        public volatile String address;
        public volatile long deliveryTime;
        final long addTime = System.currentTimeMillis() / 1000;

        public Order(String id, String[] goods) {
            this.id = id;
            this.goods = goods;
        }
    }

    static {
        reset();
    }

    private PigPlayerRoutes() {
    }

    /** A fresh account: two mails, three goods, no orders, four of the five pigs, two days signed, three tasks. */
    public static synchronized void reset() {
        feedback.clear();
        mails.clear();
        mails.add(new String[]{"欢迎来到猪场", "0", "每天签到可领取喵币。"});
        mails.add(new String[]{"活动公告", "1", "/pig/page/notice"});
        goods.clear();
        goods.add(new String[]{"101", "保温杯", "50000", "0"});
        goods.add(new String[]{"102", "蓝牙耳机", "500000", "0"});
        goods.add(new String[]{"201", "话费10元", "100000", "1"});
        orders.clear();
        for (int i = 0; i < pigs.length; i++) {
            pigs[i] = i >= 1 && i <= 4 ? 1 : 0;
        }
        redCat = false;
        signDays = 2;
        signedToday = false;
        doubledToday = false;
        tasks.clear();
        tasks.add(new Task("video", "看3次视频", "today", 3, 3, 30));
        tasks.add(new Task("invite", "邀请1位好友", "today", 1, 0, 100));
        tasks.add(new Task("feed", "喂猪10次", "game", 10, 4, 50));
    }

    static void register(StandInServer server) {
        server.route("/pig/feedback", r -> {
            if (r.param("types").isEmpty()) {
                return reply(1, "请选择反馈原因");
            }
            synchronized (PigPlayerRoutes.class) {
                feedback.add(new String[]{r.param("types"), r.param("text")});
            }
            return reply(0, "提交成功，感谢您的反馈");
        });
        server.route("/pig/mails", r -> {
            JSONArray list = new JSONArray();
            synchronized (PigPlayerRoutes.class) {
                for (String[] mail : mails) {
                    String content = "1".equals(mail[1]) ? "http://127.0.0.1:" + server.port() + mail[2] : mail[2];
                    list.put(new JSONObject().put("title", mail[0]).put("gowhere", mail[1]).put("content", content)
                            .put("actentryid", "1000210").put("materialid", mail[0]));
                }
            }
            return ok(new JSONObject().put("list", list));
        });
        server.route("/pig/mall", r -> {
            JSONArray things = new JSONArray();
            JSONArray topUps = new JSONArray();
            synchronized (PigPlayerRoutes.class) {
                for (String[] g : goods) {
                    ("1".equals(g[3]) ? topUps : things).put(new JSONObject().put("id", g[0]).put("name", g[1])
                            .put("price", g[2]).put("goods_type", g[3]).put("img", "")
                            .put("actentryid", "1000220").put("materialid", g[0]));
                }
            }
            return ok(new JSONObject().put("balance", PigScreenRoutes.balance).put("info", new JSONArray()
                    .put(new JSONObject().put("title", "实物兑换").put("list", things))
                    .put(new JSONObject().put("title", "话费充值").put("list", topUps))));
        });
        server.route("/pig/exchange/address", PigPlayerRoutes::address);
        server.route("/pig/exchange/orders", r -> {
            JSONArray ordering = new JSONArray();
            JSONArray ordered = new JSONArray();
            synchronized (PigPlayerRoutes.class) {
                for (Order o : orders) {
                    ("356".contains(o.status) ? ordered : ordering).put(new JSONObject()
                            .put("id", o.id).put("type", o.goods[3]).put("status", o.status).put("goods_name", o.goods[1])
                            .put("bonus", o.goods[2]).put("is_edit", "04".contains(o.status) ? 1 : 0)
                            .put("addtime", String.valueOf(o.addTime)).put("delivery_time", String.valueOf(o.deliveryTime))
                            .put("goods_img", "").put("real_name", o.name).put("mobile", o.phone)
                            .put("region", o.region).put("address", o.address));
                }
            }
            return ok(new JSONObject().put("ordering", ordering).put("ordered", ordered));
        });
        server.route("/pig/exchange/receipt", r -> {
            Order order = order(r.param("id"));
            if (order == null || !"1".equals(order.status)) {
                return reply(1, "订单尚未发货");
            }
            order.status = "5";
            order.deliveryTime = System.currentTimeMillis() / 1000;
            return reply(0, "已确认收货");
        });
        server.route("/pig/sign/info", r -> ok(sign()));
        server.route("/pig/sign/do", r -> signIn(false));
        server.route("/pig/sign/double", r -> signIn(true));
        server.route("/pig/task/list", r -> tasks(r.param("type")));
        server.route("/pig/task/reward", r -> taskReward(r.param("key")));
        server.route("/pig/attr", r -> ok(attr()));
        server.route("/pig/attr/synthesis", r -> {
            synchronized (PigPlayerRoutes.class) {
                if (redCat || !canSynthesize()) {
                    return reply(1, "集齐五种福猪才能合成红猫");
                }
                for (int type = 1; type <= 5; type++) {
                    pigs[type]--;
                }
                pigs[7]++;
                redCat = true;
            }
            return ok(attr());
        });
    }

    private static int dayBonus(int day) {
        return 10 * (Math.min(day, 6) + 1);
    }

    private static synchronized JSONObject sign() {
        JSONArray days = new JSONArray();
        for (int i = 0; i < 7; i++) {
            days.put(new JSONObject().put("bonus", dayBonus(i)).put("days", String.valueOf(i + 1))
                    .put("is_sign", i < signDays ? 1 : i == signDays && !signedToday ? 2 : 0)
                    .put("is_double", signedToday && !doubledToday && i == signDays - 1 ? 1 : 0));
        }
        return new JSONObject().put("sign_days", signDays).put("config", days)
                .put("tomorrow_bonus", dayBonus(signedToday ? signDays : signDays + 1));
    }

    private static synchronized StandInServer.Response signIn(boolean twice) {
        if (twice ? !signedToday || doubledToday : signedToday) {
            return reply(1, twice ? "今天的金币已经翻倍过了" : "今天已经签到过了");
        }
        if (twice) {
            doubledToday = true;
        } else {
            signedToday = true;
            signDays++;
        }
        int bonus = dayBonus(signDays - 1);
        PigScreenRoutes.balance += bonus;
        return ok(new JSONObject().put("bonus", bonus));
    }

    private static synchronized StandInServer.Response tasks(String type) {
        JSONArray list = new JSONArray();
        for (Task t : tasks) {
            if (t.type.equals(type)) {
                list.put(new JSONObject().put("key", t.key).put("name", t.name).put("type", t.type).put("materialid", t.key)
                        .put("finish_times", t.finished).put("total_times", t.total).put("bonus", t.bonus)
                        .put("status", t.taken ? 2 : t.finished >= t.total ? 1 : 0));
            }
        }
        return ok(new JSONObject().put("list", list));
    }

    private static synchronized StandInServer.Response taskReward(String key) {
        for (Task t : tasks) {
            if (t.key.equals(key) && !t.taken && t.finished >= t.total) {
                t.taken = true;
                PigScreenRoutes.balance += t.bonus;
                return ok(new JSONObject().put("bonus", t.bonus));
            }
        }
        return StandInServer.Response.json(new JSONObject().put("code", 1).put("message", "任务还未完成"));
    }

    private static synchronized StandInServer.Response address(StandInServer.Request r) {
        Order order;
        if (r.param("id").isEmpty()) {
            String[] wanted = null;
            for (String[] g : goods) {
                if (g[0].equals(r.param("type"))) {
                    wanted = g;
                }
            }
            if (wanted == null) {
                return reply(1, "商品已下架");
            }
            if (PigScreenRoutes.balance < Long.parseLong(wanted[2])) {
                return reply(1, "喵币不足");
            }
            PigScreenRoutes.balance -= Long.parseLong(wanted[2]);
            order = new Order(String.valueOf(1000 + orders.size()), wanted);
            orders.add(order);
        } else {
            order = order(r.param("id"));
            if (order == null || !"04".contains(order.status)) {
                return reply(1, "订单已不能修改地址");
            }
            order.status = "0";
        }
        order.name = r.param("name");
        order.phone = r.param("phone");
        order.region = r.param("region");
        order.address = r.param("address");
        return reply(0, "");
    }

    private static synchronized Order order(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static boolean canSynthesize() {
        for (int type = 1; type <= 5; type++) {
            if (pigs[type] < 1) {
                return false;
            }
        }
        return true;
    }

    private static synchronized JSONObject attr() {
        JSONObject data = new JSONObject().put("is_get_red_cat", redCat ? 1 : 0).put("is_synthesis", !redCat && canSynthesize());
        for (int type : new int[]{1, 2, 3, 4, 5, 7}) {
            data.put("type" + type, pigs[type]);
        }
        return data;
    }

    private static StandInServer.Response reply(int code, String msg) {
        return StandInServer.Response.json(new JSONObject().put("code", code).put("msg", msg));
    }

    private static StandInServer.Response ok(Object data) {
        return StandInServer.Response.json(new JSONObject().put("code", 0).put("data", data));
    }
}
