package com.pelraria.busniess.pig.request;

import com.pelraria.busniess.pig.bean.EmailInfo;
import com.pelraria.busniess.pig.data.PigApi;

import okhttp3.Call;

/** Loads the mailbox. */
public class EmailDataLoader {
    private Call call;

    public interface DataLoadListener {
        void onDataLoaded(EmailInfo data, boolean isRefresh);

        void onLoadFailed();
    }

    public void load(final DataLoadListener listener, final boolean refresh) {
        PigApi.cancel(call);
        call = PigApi.get("mails", EmailInfo.class, info -> {
            if (info == null) {
                listener.onLoadFailed();
            } else {
                listener.onDataLoaded(info, refresh);
            }
        });
    }

    public void release() {
        PigApi.cancel(call);
    }
}
