package com.pelraria.busniess.pig.loader;

import com.pelraria.busniess.pig.bean.ActiveInfo;
import com.pelraria.busniess.pig.data.PigApi;

import okhttp3.Call;

/**
 * Loads the user centre's activity slots and wallet entries (null on failure).
 */
public class ActiveInfoLoader {
    private Call call;

    public void load(final Callback callback) {
        PigApi.cancel(call);
        call = PigApi.get("active/info", ActiveInfo.class, callback::onLoaded);
    }

    public void release() {
        PigApi.cancel(call);
    }

    public void cancel() {
        release();
    }

    public interface Callback {
        void onLoaded(ActiveInfo info);
    }
}
