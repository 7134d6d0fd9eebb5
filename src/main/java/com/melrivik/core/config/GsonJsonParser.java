/*
 * Adapts Gson to the SDK's JsonConverter. Each call builds a fresh Gson, and both fromJson forms
 * return null instead of parsing when the source is null or empty.
 */
package com.melrivik.core.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.gx.dfttsdk.components.convert.json.JsonConverter;

import java.lang.reflect.Type;

public class GsonJsonParser implements JsonConverter {

    @Override
    public <T> T fromJson(String src, Class<T> clazz) {
        // TextUtils.isEmpty treats null and "" alike, so neither one reaches Gson.
        if(!TextUtils.isEmpty(src)) {
            return new Gson().fromJson(src, clazz);
        } else {
            return null;
        }
    }

    @Override
    public <T> T fromJson(String src, Type type) {
        if(!TextUtils.isEmpty(src)) {
            return new Gson().fromJson(src, type);
        } else {
            return null;
        }
    }

    @Override
    public String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
