/*
 * Signs requests in mode 2 by replacing the parameters with an AES-encrypted "data" field and a
 * "sign" digest over it. signParams collects a nonce, a timestamp and the sorted request
 * parameters the same way BpSigner does. signMap builds the two fields using keys from native
 * EncryptManager calls, and decodeResponse undoes the encoding on the reply's "code" field.
 */
package com.peltebex.luckycat.common.net.signing;

import android.content.Context;

import com.gx.dfttsdk.components.core.convert.ParamsConverter;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.net.okhttputils.model.HttpParams;
import com.gx.easttv.core_framework.utils.HashUtils;
import com.gx.easttv.core_framework.utils.commons_code_simple.CodecUtils;
import com.melrivik.core.common.util.AppUtils;
import com.cyralin.library.app.util.EncryptManager;
import com.peltebex.luckycat.global.SdkHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class DataSigner extends AbstractSigner {

    private static final String TAG = BpSigner.class.getSimpleName();

    private DataSigner() {
    }

    private DataSigner(int mode) {
        super(mode);
    }

    public static DataSigner newInstance(int mode) {
        return new DataSigner(mode);
    }

    /**
     * HttpParams签名信息 data sign nonce ts
     *
     * @param params 参数
     */
    @Override
    public void signParams(HttpParams params) {
        Context context = com.peltebex.luckycat.common.util.AppUtils.getAppContext();
        if (AppUtils.isEmpty(context)) return;
        String nonce = generateNonce();
        String ts = getTimestamp(context);
        // "sxid" and "ts" are inserted first; a request parameter with either name replaces that
        // value but keeps the first position.
        LinkedHashMap<String,Object> signParams = new LinkedHashMap<>();
        signParams.put("sxid",nonce);
        signParams.put("ts",ts);
        if (!AppUtils.isEmpty(params)) {
            Map<String,List<String>> map = sortedMultiMap(params.stringParamsMap);
            if (!AppUtils.isEmpty(map)) {
                for (Map.Entry<String, List<String>> entrySet : map.entrySet()) {
                    String key = entrySet.getKey();
                    List<String> values = entrySet.getValue();
                    String value = AppUtils.isEmpty(values)? "" : values.get(0);
                    signParams.put(key,value);
                }
            }
        }
        Logger.e(signParams);
        Map<String, String> resultMap = signMap(signParams);
        if (!AppUtils.isEmpty(resultMap)){
            // After a non-empty result the old parameters are cleared, and if data or sign is
            // blank nothing is added back, so the request goes out empty.
            params.clear();
            String mDataParams = resultMap.get(KEY_DATA);
            String signValue = resultMap.get(KEY_SIGN);
            if (!AppUtils.isBlank(mDataParams) && !AppUtils.isBlank(signValue)){
                params.put(KEY_DATA,mDataParams);
                params.put(KEY_SIGN,signValue);
            }
        }
    }


    @Override
    public Map<String, String> signMap(Map<String, Object> paramsMap) {
        RequestSigner signer = resolveSigner();
        Map<String, String> result = new HashMap<>();
        if (AppUtils.isEmpty(signer)) return result;
        ParamsConverter sdkComponent = SdkHelper.getSdkComponent();
        if (AppUtils.isEmpty(sdkComponent) || AppUtils.isEmpty(paramsMap)) return result;
        // The steps run in order: convert the map to one string, encode its bytes with CodecUtils,
        // AES-encrypt that text with a key derived natively from it, then hash the ciphertext
        // joined with a second native value derived from it.
        String param = sdkComponent.convert(paramsMap);
        String str = CodecUtils.encode(param.getBytes());
        // aesEncrypt returns null on a cipher failure and the unchanged text when the key is
        // blank, so data reflects either outcome.
        String data = aesEncrypt(str, EncryptManager.nativeAk(str));
        String sign = HashUtils.digest(data + EncryptManager.nativeAsk(data));
        result.put(KEY_DATA, data);
        result.put(KEY_SIGN, sign);
        Logger.e(TAG + "\nstr>>" + str + "\naes>>" + data + "\nsign>>" + sign);
        return result;
    }

    /**
     * 请求数据响应的解密
     *
     * @param responseJson 原始JSON数据
     * @param data         原始数据 未转string的
     */
    @Override
    public String decodeResponse(String responseJson, byte[] data) {
        Logger.e(responseJson);
        String code = null;
        try {
            code = new JSONObject(responseJson).optString("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A reply that fails to parse, or has a blank "code", is returned raw.
        if (AppUtils.isBlank(code)) {
            return responseJson;
        }
        // The key is derived from the encoded code text, just as signMap derives its key from the
        // text it encrypts; the value is CodecUtils-decoded to bytes before AES decryption.
        code = aesDecrypt(CodecUtils.decode(code), EncryptManager.nativeAk(code));
        // aesDecrypt returns its input bytes as text when decryption fails, so this check only
        // catches an empty result.
        if (AppUtils.isBlank(code)) {
            return responseJson;
        }
        // The decrypted text is itself CodecUtils-encoded, so one more decode yields the plain
        // response body.
        code = new String(CodecUtils.decode(code));
        if (AppUtils.isBlank(code)) {
            return responseJson;
        }
        responseJson = code;
        Logger.e("responseJson>>" + responseJson);
        return responseJson;
    }


}
