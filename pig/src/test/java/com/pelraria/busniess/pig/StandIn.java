package com.pelraria.busniess.pig;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubs.server.PigScreenRoutes;
import stubs.server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stand-in server for the pig screens' tests, started once; the app's setting pig.server points at it. */
final class StandIn {
    static {
        if (System.getProperty("pig.server") == null) {
            try {
                System.setProperty("pig.server", "http://127.0.0.1:" + StandInServer.start(0).port());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private StandIn() {
    }

    /** Starts the server if needed and gives every test the fresh account's state. */
    static void reset() {
        PigScreenRoutes.reset();
    }

    /** Runs the main looper until the answers have arrived and done holds. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
