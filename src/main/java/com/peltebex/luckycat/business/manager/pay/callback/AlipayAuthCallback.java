package com.peltebex.luckycat.business.manager.pay.callback;

import com.peltebex.luckycat.business.manager.pay.bean.AlipayAuthResult;

public interface AlipayAuthCallback {
    void onSuccess(AlipayAuthResult result);

    void onFailure();
}
