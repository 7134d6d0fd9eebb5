package com.pelraria.busniess.pig.data;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.pelraria.business.AppConstants;
import com.pelraria.business.AppContext;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The pig screens' server calls: GET on the server API path (AppConstants.API_URL) with the given parameters,
 * the JSON answer read into the given type and handed back on the main thread; null when the call or the
 * parsing fails.
 */
public final class PigApi {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    public interface Result<T> {
        void onResult(T result);
    }

    private PigApi() {
    }

    /** params are name, value, name, value ...; the returned call may be cancelled. */
    public static <T> Call get(String path, final Class<T> type, final Result<T> result, Object... params) {
        HttpUrl.Builder url = HttpUrl.get(AppConstants.API_URL + path).newBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.addQueryParameter(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        Call call = AppContext.http().newCall(new Request.Builder().url(url.build()).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                T answer = null;
                try {
                    if (response.isSuccessful()) {
                        answer = GSON.fromJson(response.body().string(), type);
                    }
                } catch (RuntimeException ignore) {
                } finally {
                    response.close();
                }
                deliver(call, answer);
            }

            private void deliver(Call call, T answer) {
                MAIN.post(() -> {
                    if (!call.isCanceled()) {
                        result.onResult(answer);
                    }
                });
            }
        });
        return call;
    }

    public static void cancel(Call call) {
        if (call != null) {
            call.cancel();
        }
    }
}
