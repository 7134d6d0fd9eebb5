package com.peltebex.luckycat.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the app's small background chores one after another off the main thread. */
public class BackgroundExecutor {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
