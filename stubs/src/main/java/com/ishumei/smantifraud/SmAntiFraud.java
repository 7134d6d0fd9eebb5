package com.ishumei.smantifraud;

import java.util.UUID;

/** Stand-in for the Shumei anti-fraud SDK, not the real one: a device id made once per process. */
public class SmAntiFraud {
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    public static String getDeviceId() {
        return DEVICE_ID;
    }
}
