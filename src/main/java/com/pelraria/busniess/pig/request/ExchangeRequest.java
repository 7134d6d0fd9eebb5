package com.pelraria.busniess.pig.request;

import com.pelraria.business.AppContext;
import com.pelraria.busniess.pig.bean.ReplyInfo;
import com.pelraria.busniess.pig.data.PigApi;
import com.pelraria.walkmonkey.R;

/** Order requests of the exchange history: confirming that an order arrived. */
public class ExchangeRequest {
    public interface ExchangeCallback {
        void onResult(String msg);
    }

    public void confirmReceipt(String orderId, final ExchangeCallback callback) {
        PigApi.get("exchange/receipt", ReplyInfo.class, reply -> callback.onResult(reply == null
                ? AppContext.getContext().getString(R.string.bad_net_work) : reply.getMsg()), "id", orderId);
    }
}
