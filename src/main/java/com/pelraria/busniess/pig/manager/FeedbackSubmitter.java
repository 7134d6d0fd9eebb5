package com.pelraria.busniess.pig.manager;

import com.pelraria.business.AppContext;
import com.pelraria.busniess.pig.bean.ReplyInfo;
import com.pelraria.busniess.pig.data.PigApi;
import com.pelraria.walkmonkey.R;

import okhttp3.Call;

/** Sends the feedback: the chosen problem types ("1,4,") and the text; the listener gets the message to show. */
public class FeedbackSubmitter {
    private Call call;

    public interface FeedbackSubmitListener {
        void onSubmitResult(String msg);
    }

    public void submit(final FeedbackSubmitListener listener, String types, String text) {
        PigApi.cancel(call);
        call = PigApi.get("feedback", ReplyInfo.class, reply -> listener.onSubmitResult(reply == null
                ? AppContext.getContext().getString(R.string.bad_net_work) : reply.getMsg()), "types", types, "text", text);
    }

    public void release() {
        PigApi.cancel(call);
    }
}
