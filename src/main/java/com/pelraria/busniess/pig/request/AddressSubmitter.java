package com.pelraria.busniess.pig.request;

import com.pelraria.business.AppContext;
import com.pelraria.busniess.pig.data.PigApi;
import com.pelraria.busniess.pig.bean.ReplyInfo;
import com.pelraria.walkmonkey.R;

/**
 * Sends a shipping address: for a new exchange of the goods type (id empty), or as the new address of order id.
 */
public class AddressSubmitter {
    public interface SubmitListener {
        void onSuccess();

        void onFailure(String msg);
    }

    public void submitAddress(final SubmitListener listener, String type, String id, String phone, String name,
                              String region, String address) {
        PigApi.get("exchange/address", ReplyInfo.class, reply -> {
            if (reply == null) {
                listener.onFailure(AppContext.getContext().getString(R.string.bad_net_work));
            } else if (reply.getCode() != 0) {
                listener.onFailure(reply.getMsg());
            } else {
                listener.onSuccess();
            }
        }, "type", type, "id", id, "phone", phone, "name", name, "region", region, "address", address);
    }
}
