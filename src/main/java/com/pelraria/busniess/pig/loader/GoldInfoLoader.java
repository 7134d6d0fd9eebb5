package com.pelraria.busniess.pig.loader;

import com.pelraria.busniess.pig.bean.GoldInfo;
import com.pelraria.busniess.pig.data.PigApi;

import okhttp3.Call;

/**
 * Loads the coin balance, money and level; silent is handed back with the answer.
 */
public class GoldInfoLoader {
    private Call call;

    public void load(final Callback callback, final boolean silent) {
        PigApi.cancel(call);
        call = PigApi.get("gold/info", GoldInfo.class, info -> callback.onLoaded(info, silent));
    }

    public void release() {
        PigApi.cancel(call);
    }

    public void cancel() {
        release();
    }

    public interface Callback {
        void onLoaded(GoldInfo info, boolean silent);
    }
}
