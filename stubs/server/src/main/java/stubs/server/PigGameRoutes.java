package stubs.server;

/**
 * The Pig app's game page (AppConstants.H5_URL) on the stand-in server: a plain page, not the
 * maker's game. It has the functions the app calls in it (toPage, switchOn/switchOff, onWebResume,
 * onWebPause, getClientTmptime, emitBuy) and closes the app's loading cover through window.JsBridge
 * once loaded. Its script is a separate file, which the app keeps as a local copy. The other pages
 * AppConstants names, which the app opens in H5Activity, are plain pages with their title.
 */
final class PigGameRoutes {
    private PigGameRoutes() {
    }

    private static final String[][] PAGES = {{"agreement", "User agreement"}, {"privacy", "Privacy policy"},
            {"about", "About us"}, {"problem", "Common problems"}, {"service", "Customer service"},
            {"logout", "Account cancellation"}, {"exchange_result", "Exchange result"}, {"invite_code", "Invite code"},
            {"logistics", "Logistics"}, {"mall", "Mall"}, {"help", "Pig help"}, {"profit_cat_rule", "Dividend cat rules"},
            {"strategy", "Earning strategy"}, {"wallet", "Wallet detail"}, {"withdraw", "Withdraw"}};

    static void register(StandInServer server) {
        for (String[] page : PAGES) {
            server.route("/pig/page/" + page[0], request -> StandInServer.Response.html("<!doctype html><html><head>"
                    + "<meta charset=\"utf-8\"><title>" + page[1] + "</title></head><body><h1>" + page[1] + "</h1></body></html>"));
        }
        server.route("/pig/page/game", request -> StandInServer.Response.html("<!doctype html><html><head>"
                + "<meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Pig game</title><script src=\"game.js\"></script></head>"
                + "<body onload=\"ready()\"><h3>Pig game (stand-in)</h3><p id=\"state\">page 0, sound on</p></body></html>"));
        server.route("/pig/page/game.js", request -> new StandInServer.Response(200, "application/javascript",
                ("var game = {page: '0', sound: 'on'};\n"
                        + "function show() { document.getElementById('state').textContent = 'page ' + game.page + ', sound ' + game.sound; }\n"
                        + "function ready() { show(); if (window.JsBridge) JsBridge.showLoading(100); }\n"
                        + "function toPage(json) { game.page = JSON.parse(json).type; show(); }\n"
                        + "function switchOn() { game.sound = 'on'; show(); }\n"
                        + "function switchOff() { game.sound = 'off'; show(); }\n"
                        + "function onWebResume() { game.paused = false; }\n"
                        + "function onWebPause() { game.paused = true; }\n"
                        + "function getClientTmptime() { game.clientTime = Date.now(); }\n"
                        + "function emitBuy(order) { game.lastBuy = order; }\n")
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }
}
