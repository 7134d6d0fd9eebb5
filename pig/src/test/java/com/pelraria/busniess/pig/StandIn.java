package com.pelraria.busniess.pig;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubs.server.PigScreenRoutes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stand-in server for the pig screens' tests (com.pelraria.StandIn's, which the app's setting pig.server names). */
final class StandIn {
    static {
        // one server for the whole run: the app's setting pig.server points at it
        com.pelraria.StandIn.SERVER.port();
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
