/*
 * Gives each request its own parameter and header containers and reads one or two string fields
 * out of a JSON response. Subclasses pick the keys for parseKeyedFields by overriding
 * getPrimaryKey and getSecondaryKey, which return null here. Every parser falls back to "" for a
 * key that is missing or empty, or for text that isn't a JSON object, since the JSONException is
 * swallowed.
 */
package com.peltebex.luckycat.common.base;

import com.gx.easttv.core_framework.common.net.request.BaseRequest;
import com.gx.easttv.core_framework.net.okhttputils.model.HttpHeaders;
import com.gx.easttv.core_framework.net.okhttputils.model.HttpParams;
import com.gx.easttv.core_framework.utils.lang.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHttpRequest extends BaseRequest {
    public static final String INVALID_VALUE = "-2147483647";
    protected HttpParams params;
    protected HttpHeaders headers;

    public BaseHttpRequest() {
        params = new HttpParams();
        headers = new HttpHeaders();
    }

    protected String getSecondaryKey() {
        return null;
    }

    protected String getPrimaryKey() {
        return null;
    }

    /**
     * Index 0 comes from the primary key and index 1 from the secondary key; with the default null
     * keys both stay "".
     */
    protected String[] parseKeyedFields(String s) {
        String[] fields = {"", ""};
        String key_0 = getPrimaryKey();
        String key_1 = getSecondaryKey();
        try {
            JSONObject jo = new JSONObject(s);
            if (jo.has(key_0) && !StringUtils.isEmpty(key_0)) {
                fields[0] = jo.optString(key_0);
            }
            if (jo.has(key_1) && !StringUtils.isEmpty(key_1)) {
                fields[1] = jo.optString(key_1);
            }
        } catch (JSONException e) {
        }
        return fields;
    }

    /**
     * The order is crossed: key_1 fills fields[0] and key_0 fills fields[1], so {"a":"1","b":"2"}
     * with key_0 "a" and key_1 "b" gives ["2","1"].
     */
    protected String[] parseFields(String s, String key_0, String key_1) {
        String[] fields = {"", ""};
        try {
            JSONObject jo = new JSONObject(s);
            if (jo.has(key_1) && !StringUtils.isEmpty(key_1)) {
                fields[0] = jo.optString(key_1);
            }
            if (jo.has(key_0) && !StringUtils.isEmpty(key_0)) {
                fields[1] = jo.optString(key_0);
            }
        } catch (JSONException e) {
        }
        return fields;
    }

    /**
     * Values that are not strings come back in optString's text form.
     */
    protected String parseField(String s, String key) {
        String field = "";
        try {
            JSONObject jo = new JSONObject(s);
            if (jo.has(key) && !StringUtils.isEmpty(key)) {
                field = jo.optString(key);
            }
        } catch (JSONException e) {
        }
        return field;
    }
}
