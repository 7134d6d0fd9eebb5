package com.pelraria;

import stubs.server.StandInServer;

/** The stand-in server for the pig tests, on the port of the app's setting pig.server (the build reserves a free one). */
public final class StandIn {
    public static final StandInServer SERVER;

    static {
        try {
            SERVER = StandInServer.start(Integer.parseInt(System.getProperty("pig.server").replaceAll(".*:", "")));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private StandIn() {
    }

    /**
     * Waits until the server has logged, after its first {@code mark} lines, a line containing the
     * text, then lets the app's answer handlers run on the main looper.
     */
    public static void await(int mark, String text) throws InterruptedException {
        for (int i = 0; i < 100 && SERVER.log().stream().skip(mark).noneMatch(l -> l.contains(text)); i++) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }
}
