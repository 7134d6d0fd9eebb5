package com.gx.dfttsdk.components.config.model;

import com.gx.dfttsdk.components.convert.json.JsonConverter;
import com.gx.dfttsdk.components.core.convert.ParamsConverter;

import java.util.Map;

/**
 * The SDK's params converter: params as JSON through the registered JsonConverter.
 */
public class SdkComponent implements ParamsConverter {
    private final JsonConverter converter;

    public SdkComponent(JsonConverter converter) {
        this.converter = converter;
    }

    @Override
    public String convert(Map<String, Object> params) {
        return converter.toJson(params);
    }
}
