package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the Shumei anti-fraud SDK (SmAntiFraud), not the real SDK: it profiles nothing and
 * reports to no server. Its device id is this device's own (ANDROID_ID, or a random id when there is
 * none), kept stable in the app's preferences.
 */
public class SmAntiFraud {
    public static class SmOption {
        private String organization;
        private String channel;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }

    private static String deviceId = "";

    public static synchronized void create(Context context, SmOption option) {
        SharedPreferences prefs = context.getSharedPreferences("smantifraud", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", "");
        if (id.isEmpty()) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            id = "sm" + (androidId == null || androidId.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : androidId);
            prefs.edit().putString("device_id", id).apply();
        }
        deviceId = id;
    }

    /** "" until create has run. */
    public static synchronized String getDeviceId() {
        return deviceId;
    }
}
