package com.gx.easttv.core_framework.net.okhttputils.model;

import java.util.LinkedHashMap;

/**
 * Request headers in insertion order; one value a name.
 */
public class HttpHeaders {
    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    /** A null name or value is skipped: okhttp refuses both. */
    public void put(String name, String value) {
        if (name != null && value != null) {
            headersMap.put(name, value);
        }
    }

    public void clear() {
        headersMap.clear();
    }
}
