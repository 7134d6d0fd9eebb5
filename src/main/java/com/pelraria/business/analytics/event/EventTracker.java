package com.pelraria.business.analytics.event;

import com.pelraria.business.AppConstants;
import com.pelraria.business.AppContext;
import com.pelraria.business.common.storage.preference.PreferenceHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends tracking events to the server (POST pig/event), in the background; a failed send is
 * dropped. Arguments: event id, kind ("page", "entry", "actclick"), app name, extra, sub-item
 * and action ("show", "click", "close").
 */
public class EventTracker {
    public static void track(String id, String kind, String app, String extra, String sub, String action) {
        FormBody body = new FormBody.Builder()
                .add("id", id).add("kind", kind).add("app", app).add("extra", extra)
                .add("sub", sub).add("action", action)
                .add("device", PreferenceHelper.getString("device_id", "")).build();
        Request request = new Request.Builder().url(AppConstants.API_URL + "event").post(body).build();
        AppContext.http().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    public static void report(String id, String kind, String app, String extra, String sub, String action) {
        track(id, kind, app, extra, sub, action);
    }

    public static void trackEvent(String id, String kind, String app, String extra, String sub, String action) {
        track(id, kind, app, extra, sub, action);
    }
}
