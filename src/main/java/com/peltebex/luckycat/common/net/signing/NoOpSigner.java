/*
 * Handles every mode other than 1 and 2: it leaves parameters untouched, produces an empty
 * signature map, and returns responses as received.
 */
package com.peltebex.luckycat.common.net.signing;

import com.gx.easttv.core_framework.net.okhttputils.model.HttpParams;

import java.util.HashMap;
import java.util.Map;

class NoOpSigner extends AbstractSigner {

    private NoOpSigner() {
    }

    private NoOpSigner(int mode) {
        super(mode);
    }

    public static NoOpSigner newInstance(int mode) {
        return new NoOpSigner(mode);
    }

    /**
     * HttpParams签名信息
     *
     * @param params 参数
     */
    @Override
    public void signParams(HttpParams params) {

    }

    /**
     * 签名处理
     *
     * @param params 参数
     */
    @Override
    public Map<String, String> signMap(Map<String, Object> params) {
        // An empty result makes SignFacade.applyMap leave the caller's map unchanged.
        return new HashMap<>();
    }

    @Override
    public String decodeResponse(String responseJson, byte[] data) {
        return responseJson;
    }


}
