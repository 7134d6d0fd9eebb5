package com.pelraria.busniess.pig.loader;

import com.pelraria.busniess.pig.data.PigApi;

import okhttp3.Call;

/**
 * Asks for the invite reward not yet shown: how many friends joined and the coins they earned. Answers only
 * when there is one.
 */
public class PigTaskLoader {
    private Call call;

    public void load(final Callback callback) {
        PigApi.cancel(call);
        call = PigApi.get("invite/reward", Answer.class, answer -> {
            if (answer != null && answer.code == 0 && answer.data != null && answer.data.count > 0) {
                callback.onLoaded(answer.data.count, answer.data.reward);
            }
        });
    }

    public void release() {
        PigApi.cancel(call);
    }

    public void cancel() {
        release();
    }

    public interface Callback {
        void onLoaded(int count, int reward);
    }

    static class Answer {
        int code;
        Reward data;
    }

    static class Reward {
        int count;
        int reward;
    }
}
