package com.gx.easttv.core_framework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on a given looper.
 */
public class LooperHandler extends Handler {

    public LooperHandler(Looper looper) {
        super(looper);
    }

    public boolean postDelayedTask(Runnable task, long delayMillis) {
        return postDelayed(task, delayMillis);
    }
}
