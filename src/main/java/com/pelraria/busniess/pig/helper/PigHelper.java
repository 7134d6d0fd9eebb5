package com.pelraria.busniess.pig.helper;

/**
 * Started by the main screen on app event 32. Neither the event's sender nor what it starts is in
 * the code, so start() has nothing to run yet.
 */
public class PigHelper {

    public void start() {
    }
}
