package com.sh.sdk.shareinstall;

import android.app.Activity;

import com.sh.sdk.shareinstall.f.f;

/**
 * Stand-in for the ShareInstall SDK's one-key (carrier) login entry (obfuscated name), not the
 * real SDK: there is no carrier here, so no number is prefetched (c() is false) and a login
 * attempt fails with the SDK's "1002" (no operator).
 */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    /** Whether the phone number was prefetched, so that one-key login can be offered. */
    public boolean c() {
        return false;
    }

    /** Starts the one-key login page. */
    public void a(Activity activity, f listener) {
        listener.b("0", "1002", "no carrier");
    }

    /** Closes the login page. */
    public void b() {
    }
}
