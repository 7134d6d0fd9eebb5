/*
 * Turns a request description sent from a web page, given as a JSON string or org.json object,
 * into a JSRequestConfig that holds the url, method, flags, encryption type and business
 * parameters. parse validates the url and method and normalizes the method through isValidMethod
 * and applyMethod. It turns each flag on only for the value "1" and copies the param object into
 * an ordered map. The getters then expose these values to the code that sends the request.
 * parseJsonObject and parseJsonArray are standalone helpers that turn bad JSON into null instead
 * of an exception.
 */
package com.peltebex.luckycat.common.jsapi;

import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.global.AppConstants;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSRequestConfig {

    /*******************************************内部参数************************************************/
    public static final String METHOD_POST = "post";
    public static final String METHOD_GET = "get";
    /**
     * 接口url
     */
    @ARequestMethod
    private String url;
    /**
     * parse only ever stores METHOD_POST or METHOD_GET here, while setMethod accepts any string.
     */
    private String method;
    /**
     * 是否不需要通用参数
     */
    private boolean isNotNeedCommonParams;
    /**
     * 是否校验在线
     */
    private boolean isCheckOnline;
    /**
     * 是否自动跳转登录
     */
    private boolean isAutoJumpLogin;
    /**
     * 加密类型 1 或 2，否则为 -1
     */
    private int encryptType;
    /**
     * Set when the page sends isUploadJsonDirect as "1". parse never fills paramJsonStr, so that
     * string only arrives through setParamJsonStr.
     */
    private boolean isUploadJsonDirect;
    /**
     * 业务层直接拼接的json字符串
     */
    private String paramJsonStr;
    /**
     * 业务层map参数
     */
    private Map<String, Object> paramMap;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isCheckOnline() {
        return isCheckOnline;
    }

    public void setCheckOnline(boolean checkOnline) {
        isCheckOnline = checkOnline;
    }

    public boolean isAutoJumpLogin() {
        return isAutoJumpLogin;
    }

    public void setAutoJumpLogin(boolean autoJumpLogin) {
        isAutoJumpLogin = autoJumpLogin;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public boolean isUploadJsonDirect() {
        return isUploadJsonDirect;
    }

    public void setUploadJsonDirect(boolean uploadJsonDirect) {
        isUploadJsonDirect = uploadJsonDirect;
    }

    public String getParamJsonStr() {
        return paramJsonStr;
    }

    public void setParamJsonStr(String paramJsonStr) {
        this.paramJsonStr = paramJsonStr;
    }

    public Map<String, Object> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    /**
     * The page's request config carries no cache settings, so no answer is cached.
     */
    public boolean isCacheEnabled() {
        return false;
    }

    /**
     * Also constant false, so together with isCacheEnabled no cached answer can be served.
     */
    public boolean isCacheValid() {
        return false;
    }

    public boolean isNotNeedCommonParams() {
        return isNotNeedCommonParams;
    }

    public void setNotNeedCommonParams(boolean notNeedCommonParams) {
        isNotNeedCommonParams = notNeedCommonParams;
    }

    @Override
    public String toString() {
        return "JSRequestConfig{" +
                "url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", isNotNeedCommonParams=" + isNotNeedCommonParams +
                ", isCheckOnline=" + isCheckOnline +
                ", isAutoJumpLogin=" + isAutoJumpLogin +
                ", encryptType=" + encryptType +
                ", isUploadJsonDirect=" + isUploadJsonDirect +
                ", paramJsonStr='" + paramJsonStr + '\'' +
                ", paramMap=" + paramMap +
                '}';
    }

    /*******************************************解析参数入参************************************************/
    public static JSRequestConfig parse(Object o) {
        // Null or empty input, and any type toJsonString cannot render (anything other than
        // String, JSONArray or JSONObject), all yield null.
        if (AppUtils.isNullOrEmpty(o)) {
            return null;
        }
        String string = toJsonString(o);
        if (AppUtils.isNullOrEmpty(string)) {
            return null;
        }
        JSRequestConfig requestConfig = new JSRequestConfig();
        try {
            // A JSONArray input survives toJsonString but throws here because its text is not an
            // object, and the catch returns null.
            JSONObject root = new JSONObject(string);
            String url = root.optString("url");
            String method = root.optString("method");

            // url and method must both be non-empty, the url must start with the HTTP or HTTPS
            // prefix, and the method must be get or post in any case; otherwise control drops to
            // the final return.
            if (!(AppUtils.isNullOrEmpty(url) || AppUtils.isNullOrEmpty(method))) {
                if (StringUtils.startsWithAny(url, new CharSequence[]{AppConstants.HTTP_PREFIX, AppConstants.HTTPS_PREFIX})) {
                    if (isValidMethod(method)) {
                        requestConfig.setUrl(url);
                        applyMethod(requestConfig, method);
                        // Only the text "1" turns a flag on; a missing key gives "" from optString
                        // and therefore false.
                        requestConfig.setNotNeedCommonParams(StringUtils.equals("1", root.optString("isNotNeedCommonParams")));//是否不需要通用参数
                        requestConfig.setCheckOnline(StringUtils.equals("1", root.optString("isCheckOnline")));//是否校验在线
                        requestConfig.setAutoJumpLogin(StringUtils.equals("1", root.optString("isAutoJumpLogin")));//此参数是表示是否动跳转登录(1)
                        requestConfig.setEncryptType(parseEncryptType(root.optString("encryptType")));//用来表示加密类型
                        requestConfig.setUploadJsonDirect(StringUtils.equals("1", root.optString("isUploadJsonDirect")));//1 直接上传处理好的json字符串
                        JSONObject param = root.optJSONObject("param");
                        if (!AppUtils.isNullOrEmpty(param)) {
                            // LinkedHashMap keeps the order param.keys() yields. Empty keys are
                            // dropped, and values are stored as the raw org.json values without
                            // conversion.
                            Map<String, Object> paramMap = new LinkedHashMap<>();
                            Iterator<String> keys = param.keys();
                            while (keys.hasNext()) {
                                String next = keys.next();
                                if (!AppUtils.isNullOrEmpty(next)) {
                                    paramMap.put(next, param.opt(next));
                                }
                            }
                            // Example: param {"a":1,"":2} gives {a=1}; if every key is empty the
                            // map stays empty and paramMap remains null.
                            if (!AppUtils.isNullOrEmpty(paramMap)) {
                                requestConfig.setParamMap(paramMap);
                            }
                        }
                        return requestConfig;
                    }
                }
            }
        } catch (JSONException e) {
            return null;
        }
        // Reached when url or method fails a check: the result is a blank config, not null, with
        // url, method and paramMap null and encryptType 0.
        return requestConfig;
    }

    /**
     * Exact match only: "1" gives 1 and "2" gives 2, while "" from a missing key, " 1" or "3" give
     * -1.
     */
    private static int parseEncryptType(String type) {
        if (StringUtils.equals(type, "1")) {
            return 1;
        }
        if (StringUtils.equals(type, "2")) {
            return 2;
        }
        return -1;
    }

    /**
     * Case-insensitive, so this also holds for a "GET" stored through setMethod.
     */
    public boolean isGetMethod() {
        return StringUtils.equalsIgnoreCase(method, METHOD_GET);
    }


    /**
     * parse has already checked both arguments. The lower-cased switch maps any case of the two
     * valid methods onto the constants, and an invalid method leaves the field untouched.
     */
    private static void applyMethod(JSRequestConfig requestConfig, String method) {
        if (AppUtils.isNullOrEmpty(requestConfig)) {
            return;
        }
        if (AppUtils.isNullOrEmpty(method)) {
            return;
        }
        if (isValidMethod(method)) {
            switch (StringUtils.toLowerCase(method)) {
                case METHOD_POST:
                    requestConfig.setMethod(METHOD_POST);
                    break;
                case METHOD_GET:
                    requestConfig.setMethod(METHOD_GET);
                    break;
            }
        }
    }

    private static boolean isValidMethod(String method) {
        return StringUtils.equalsIgnoreCase(method, METHOD_POST) || StringUtils.equalsIgnoreCase(method, METHOD_GET);
    }


    /********************************************解析参数结果，JSON********************************************/


    private static String toJsonString(Object o) {
        if (AppUtils.isNullOrEmpty(o)) {
            return null;
        }
        if (o instanceof String) {
            return (String) o;
        }
        // Arrays and objects are serialized back to text so that parse handles all three accepted
        // input types the same way.
        if (o instanceof JSONArray) {
            return o.toString();
        }
        if (o instanceof JSONObject) {
            return o.toString();
        }
        return null;
    }


    /**
     * Any parse failure, not only JSONException, is swallowed and reported as null, as is null or
     * empty input.
     */
    public static JSONObject parseJsonObject(String jsonStr) {
        if (AppUtils.isNullOrEmpty(jsonStr)) {
            return null;
        }
        try {
            return new JSONObject(jsonStr);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same contract as parseJsonObject, but for a top-level array.
     */
    public static JSONArray parseJsonArray(String jsonStr) {
        if (AppUtils.isNullOrEmpty(jsonStr)) {
            return null;
        }
        try {
            return new JSONArray(jsonStr);
        } catch (Exception e) {
            return null;
        }
    }


    public @interface ARequestMethod {
    }
}
