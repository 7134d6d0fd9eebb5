package stubs.server;

/** The Pig app's endpoints on the stand-in server. */
final class PigRoutes {
    private PigRoutes() {
    }

    static void register(StandInServer server) {
    }
}
