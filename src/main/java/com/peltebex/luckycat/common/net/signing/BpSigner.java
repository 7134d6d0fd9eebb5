/*
 * Signs requests in mode 1 by sending only two fields, "bp" and "sign", both taken from one native
 * call on the converted parameter map. signParams gathers a nonce, a timestamp and the sorted
 * request parameters, hands them to signMap, and then replaces the caller's HttpParams with the
 * result. decodeResponse reverses the scheme for replies whose "code" field carries the encoded
 * body.
 */
package com.peltebex.luckycat.common.net.signing;

import android.content.Context;

import com.gx.dfttsdk.components.core.convert.ParamsConverter;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.net.okhttputils.model.HttpParams;
import com.gx.easttv.core_framework.utils.commons_code_simple.CodecUtils;
import com.gx.easttv.core_framework.utils.lang.NumberUtils;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;
import com.cyralin.library.app.util.EncryptManager;
import com.peltebex.luckycat.global.SdkHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BpSigner extends AbstractSigner {

    private static final String TAG = BpSigner.class.getSimpleName();

    private BpSigner() {
    }

    private BpSigner(int mode) {
        super(mode);
    }

    public static BpSigner newInstance(int mode) {
        return new BpSigner(mode);
    }

    /**
     * HttpParams签名信息 sxid nonce ts bp sign
     *
     * @param params 参数
     */
    @Override
    public void signParams(HttpParams params) {
        Context context = com.peltebex.luckycat.common.util.AppUtils.getAppContext();
        if (AppUtils.isEmpty(context)) return;
        String nonce = generateNonce();
        String ts = getTimestamp(context);
        // Insertion order matters here: "sxid" and "ts" come first, then the request keys in
        // sorted order. A request key with the same name overwrites the value but keeps the
        // earlier position.
        Map<String,Object> signParams = new LinkedHashMap<>();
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
        // signMap returns an empty map when the converter is unavailable, and in that case the
        // original parameters are left as they were.
        Map<String, String> resultMap = signMap(signParams);
        if (!AppUtils.isEmpty(resultMap)){
            // Once a result exists the original parameters are removed, so if bp or sign came back
            // blank the request is sent with no parameters at all.
            params.clear();
            String bpParams = resultMap.get(KEY_BP);
            String signValue = resultMap.get(KEY_SIGN);
            if (!AppUtils.isBlank(bpParams) && !AppUtils.isBlank(signValue)){
                params.put(KEY_BP,bpParams);
                params.put(KEY_SIGN,signValue);
            }
        }
    }

    /**
     * 签名处理
     *
     * @param paramsMap 参数
     */
    @Override
    public Map<String, String> signMap(Map<String, Object> paramsMap) {
        RequestSigner signer = resolveSigner();
        Map<String, String> result = new HashMap<>();
        if (AppUtils.isEmpty(signer)) return result;
        ParamsConverter sdkComponent = SdkHelper.getSdkComponent();
        if (AppUtils.isEmpty(sdkComponent) || AppUtils.isEmpty(paramsMap)) return result;
        // The converter turns the map into one string for the native call, whose result is
        // expected in the form "bp#sign".
        String encryptSignResult = EncryptManager.nativeEncryptBPSgin(sdkComponent.convert(paramsMap));
        String[] split = StringUtils.split(encryptSignResult, "#");
        String bp = "";
        String sign = "";
        // Any split that does not give exactly two parts leaves both bp and sign as "", which
        // signParams then treats as blank.
        if (!AppUtils.isEmpty(split) && split.length == 2) {
            bp = split[0];
            sign = split[1];
        }
        String bpURLEncode = null;
        try {
            // Only bp is URL-encoded; sign goes into the result exactly as returned.
            bpURLEncode = URLEncoder.encode(bp, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        result.put(KEY_BP, bpURLEncode);
        result.put(KEY_SIGN, sign);
        Logger.e(TAG + "bpURLEncode>>" + bpURLEncode + "\nbp>>" + bp + "\nsign>>" + sign);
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A blank "code", or one that parses as a negative number such as "-1", is treated as an
        // unencoded reply and returned raw. Non-numeric text falls back to 0 and goes on to
        // decoding.
        if (AppUtils.isBlank(code) || NumberUtils.parseLongOr(code, 0) < 0) {
            return responseJson;
        }
        // The native call decodes the code value; a blank result also falls back to the raw
        // response.
        String decrypt = EncryptManager.nativeDecodeResponse(code);
        if (AppUtils.isBlank(decrypt)) {
            return responseJson;
        }
        // The native output is itself CodecUtils-encoded text, so it is decoded here to bytes and
        // read with the default charset.
        responseJson = new String(CodecUtils.decode(decrypt));
        Logger.e("responseJson>>" + responseJson);
        return responseJson;
    }
}
