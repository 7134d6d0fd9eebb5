package com.pelraria.business.collect.device;

import android.provider.Settings;

import com.pelraria.business.AppContext;
import com.pelraria.business.common.storage.preference.PreferenceHelper;

/** Keeps the device id (ANDROID_ID) that tracking events carry. */
public class DeviceIdCollector {
    public static void collect() {
        String id = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        PreferenceHelper.put("device_id", id == null ? "" : id);
    }
}
