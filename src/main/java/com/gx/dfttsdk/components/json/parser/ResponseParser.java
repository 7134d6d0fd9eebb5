package com.gx.dfttsdk.components.json.parser;

import com.gx.dfttsdk.components.convert.json.JsonConverter;

import java.lang.reflect.Type;

/**
 * Turns a response body into a bean through the registered JsonConverter.
 */
public class ResponseParser {
    private final JsonConverter converter;

    public ResponseParser(JsonConverter converter) {
        this.converter = converter;
    }

    public <T> T parse(String json, Class<T> clazz) {
        return converter.fromJson(json, clazz);
    }

    public <T> T parse(String json, Type type) {
        return converter.fromJson(json, type);
    }
}
