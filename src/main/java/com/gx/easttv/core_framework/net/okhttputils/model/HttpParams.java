package com.gx.easttv.core_framework.net.okhttputils.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request params in insertion order; a key may hold several values.
 */
public class HttpParams {
    public LinkedHashMap<String, List<String>> stringParamsMap = new LinkedHashMap<>();

    /** Replaces any value the key holds. */
    public void put(String key, String value) {
        put(key, value, true);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value), true);
    }

    /** With isReplace false the value is added beside those the key holds. A null key is skipped. */
    public void put(String key, String value, boolean isReplace) {
        if (key == null) {
            return;
        }
        List<String> values = stringParamsMap.get(key);
        if (values == null || isReplace) {
            values = new ArrayList<>();
            stringParamsMap.put(key, values);
        }
        values.add(value == null ? "" : value);
    }

    public void putAll(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void clear() {
        stringParamsMap.clear();
    }
}
