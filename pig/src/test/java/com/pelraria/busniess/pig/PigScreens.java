package com.pelraria.busniess.pig;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelraria.business.AppContext;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import stubs.server.PigScreenRoutes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pig screens' tests on the stand-in server (com.pelraria.StandIn): fresh state, taps, waiting for answers. */
final class PigScreens {
    private PigScreens() {
    }

    /** Starts the server if needed and gives every test the fresh account's state. */
    static void reset() {
        com.pelraria.StandIn.SERVER.log();
        PigScreenRoutes.reset();
    }

    /** Taps a view and lets its binder's debounce pass, so that the next tap counts. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row at the position, scrolled to and laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets every request under way answer, so that no answer lands on a screen a test has destroyed. */
    static void settle() {
        Dispatcher calls = AppContext.http().dispatcher();
        await(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the main looper until the answers have arrived and done holds. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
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
