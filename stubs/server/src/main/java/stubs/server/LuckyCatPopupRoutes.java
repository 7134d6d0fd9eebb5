package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The LuckyCat app's start-up pop-up endpoints on the stand-in server (not the maker's server): the
 * latest app version and its APK, the red-bag mission (its claim moves the account's balance once),
 * the cloud activity and its image. Accounts are those of {@link LuckyCatRoutes}, found by token.
 */
public final class LuckyCatPopupRoutes {
    public static final String RED_BAG = "200000001";
    /** Latest version code offered (the app's own, from its manifest, is 1); "1" in force makes the update forced. */
    public static volatile int latestVersionCode = 1;
    public static volatile String force = "0";
    /** Reward of the red-bag mission, in ten-thousandths. */
    public static volatile int redBagReward = 8800;
    /** Balance (ten-thousandths) per accid; an accid is in it once its red bag is claimed. */
    public static final Map<String, Integer> balance = new ConcurrentHashMap<>();

    private LuckyCatPopupRoutes() {
    }

    static void register(StandInServer server) {
        String base = "http://127.0.0.1:" + server.port() + "/lc/";
        server.route("/lc/app/update", r -> {
            JSONObject ver = new JSONObject().put("verCode", String.valueOf(latestVersionCode)).put("force", force)
                    .put("downLink", base + "app/luckycat.apk").put("forceMsg", "stand-in build " + latestVersionCode);
            return StandInServer.Response.json(new JSONObject().put("code", 0)
                    .put("data", new JSONObject().put("androidVer", ver)));
        });
        server.route("/lc/app/luckycat.apk", r -> new StandInServer.Response(200,
                "application/vnd.android.package-archive", apk()));
        server.route("/lc/mission/list", r -> missions(server, r, false));
        server.route("/lc/mission/rewards", r -> missions(server, r, false));
        server.route("/lc/mission/confirm", r -> missions(server, r, true));
        server.route("/lc/mission/activities", r -> LuckyCatRoutes.answer(server, r, new JSONObject().put("code", 0)
                .put("data", new JSONObject().put("id", "1").put("title", "Lucky week").put("status", "1")
                        .put("img_url", base + "mission/activity.png").put("url", base + "appfe/activity.html")
                        .put("button_text", "Go").put("open_type", "2"))));
        server.route("/lc/mission/activity.png", r -> new StandInServer.Response(200, "image/png", png()));
        server.route("/lc/appfe/activity.html", r -> StandInServer.Response.html(
                "<!DOCTYPE html><html><head><title>Lucky week</title></head><body><h1>Lucky week</h1></body></html>"));
    }

    /** The red-bag mission as the caller's account sees it; with claim, its reward is paid once. */
    private static StandInServer.Response missions(StandInServer server, StandInServer.Request r, boolean claim)
            throws Exception {
        JSONObject denied = LuckyCatRoutes.checkToken(r);
        LuckyCatRoutes.Account account = LuckyCatRoutes.byToken.get(r.headers.getOrDefault("token", ""));
        if (denied != null || account == null) {
            return LuckyCatRoutes.answer(server, r, denied != null ? denied : new JSONObject().put("code", 1).put("msg", "not logged in"));
        }
        if (claim) {
            String id = LuckyCatRoutes.decode(r).optString("appmissionid");
            if (!RED_BAG.equals(id) || balance.putIfAbsent(account.accid, redBagReward) != null) {
                return LuckyCatRoutes.answer(server, r, new JSONObject().put("code", 1).put("msg", "not claimable"));
            }
            server.log("mission " + id + " claimed by " + account.accid + ", balance " + balance.get(account.accid));
        }
        JSONObject mission = new JSONObject().put("appmissionid", RED_BAG).put("missionname", "New user red bag")
                .put("rewardnum", String.valueOf(redBagReward)).put("rewardtype", "1")
                .put("missionstatus", balance.containsKey(account.accid) ? "2" : "0");
        return LuckyCatRoutes.answer(server, r, new JSONObject().put("code", 0).put("data", new JSONArray().put(mission)));
    }

    /** A minimal package archive: a zip holding a manifest entry. */
    private static byte[] apk() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.peltebex.luckycat\" versionCode=\"" + latestVersionCode + "\"/>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** The activity's picture: a plain orange square. */
    private static byte[] png() throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 32 * 32; i++) {
            image.setRGB(i % 32, i / 32, 0xfe9923);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
