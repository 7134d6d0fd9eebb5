/*
 * Public entry point for signing. Each call resolves a new concrete signer from the facade's mode
 * and delegates to it, so mode 1 uses BpSigner, mode 2 DataSigner and anything else NoOpSigner.
 * applyParams and applyMap build a facade per call and write the signed fields back into the
 * caller's container in place.
 */
package com.peltebex.luckycat.common.net.signing;

import com.gx.easttv.core_framework.net.okhttputils.model.HttpParams;
import com.melrivik.core.common.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class SignFacade extends AbstractSigner {

    private SignFacade() {
    }

    private SignFacade(int mode) {
        super(mode);
    }

    public static SignFacade newInstance(int mode) {
        return new SignFacade(mode);
    }

    /**
     * HttpParams签名信息
     *
     * @param params 参数
     */
    @Override
    public void signParams(HttpParams params) {
        RequestSigner signer = resolveSigner();
        if (!AppUtils.isEmpty(signer)) {
            signer.signParams(params);
        }
    }

    /**
     * 签名处理
     *
     * @param params 参数
     */
    @Override
    public Map<String, String> signMap(Map<String, Object> params) {
        RequestSigner signer = resolveSigner();
        return AppUtils.isEmpty(signer) ? new HashMap<String, String>() : signer.signMap(params);
    }

    @Override
    public String decodeResponse(String responseJson, byte[] data) {
        RequestSigner signer = resolveSigner();
        return !AppUtils.isEmpty(signer) ? signer.decodeResponse(responseJson, data) : responseJson;
    }

    public static void applyParams(HttpParams httpParams, int mode) {
        SignFacade signFacade = SignFacade.newInstance(mode);
        if (!AppUtils.isEmpty(signFacade)) {
            // The delegated signer rewrites httpParams itself, so nothing is returned.
            signFacade.signParams(httpParams);
        }
    }

    public static void applyMap(Map<String, Object> params, int mode) {
        SignFacade signFacade = SignFacade.newInstance(mode);
        if (!AppUtils.isEmpty(signFacade)) {
            // The map is replaced only when signing yields entries, so in disabled modes
            // NoOpSigner's empty map leaves the original parameters in place. For example, mode 2
            // turns {a:"1"} into {data, sign} with no "sxid" or "ts" added.
            Map<String, String> signedMap = signFacade.signMap(params);
            if (!AppUtils.isEmpty(signedMap)) {
                params.clear();
                params.putAll(signedMap);
            }
        }
    }

}
