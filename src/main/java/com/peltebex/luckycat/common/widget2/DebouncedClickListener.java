/*
 * Drops clicks that come within one second of the last accepted one and passes the rest to
 * onSafeClick; the timing state belongs to each listener instance.
 */
package com.peltebex.luckycat.common.widget2;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final int INTERVAL_MS = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        final long now = Calendar.getInstance().getTimeInMillis();
        // Strictly greater: after a click at 0 ms, one at 1000 ms is dropped and one at 1001 ms
        // passes.
        if ((now - lastClickTime) > INTERVAL_MS) {
            lastClickTime = now;
            onSafeClick(view);
        }
    }

    abstract void onSafeClick(View view);
}
