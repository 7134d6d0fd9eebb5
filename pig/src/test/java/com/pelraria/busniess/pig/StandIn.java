package com.pelraria.busniess.pig;

import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import stubs.server.PigScreenRoutes;
import stubs.server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stand-in server for the pig screens' tests, started once on the port of the app's setting pig.server. */
final class StandIn {
    static {
        try {
            StandInServer.start(Integer.parseInt(System.getProperty("pig.server").replaceAll(".*:", "")));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private StandIn() {
    }

    /** Starts the server if needed and gives every test the fresh account's state. */
    static void reset() {
        PigScreenRoutes.reset();
    }

    /** Taps a view and lets its binder's debounce pass, so that the next tap counts. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
