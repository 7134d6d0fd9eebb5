package stubs.server;

/** The LuckyCat app's endpoints on the stand-in server. */
final class LuckyCatRoutes {
    private LuckyCatRoutes() {
    }

    static void register(StandInServer server) {
    }
}
