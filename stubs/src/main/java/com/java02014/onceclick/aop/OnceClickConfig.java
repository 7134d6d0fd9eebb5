package com.java02014.onceclick.aop;

/**
 * Stand-in for the once-click library's settings, not the real library: only whether it logs.
 */
public class OnceClickConfig {
    static boolean debug;

    public static void init(boolean debug) {
        OnceClickConfig.debug = debug;
    }
}
