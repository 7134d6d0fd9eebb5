package com.gx.dfttsdk.components.config;

import com.gx.dfttsdk.components.config.model.SdkComponent;
import com.gx.dfttsdk.components.convert.json.JsonConverter;
import com.gx.dfttsdk.components.json.parser.ResponseParser;

/**
 * Holds the JSON converter the app registers, as a response parser and as the params converter.
 */
public abstract class BaseComponent {
    private ResponseParser parser;
    private SdkComponent sdkComponent;

    public void setJsonParser(JsonConverter converter) {
        parser = converter == null ? null : new ResponseParser(converter);
        sdkComponent = converter == null ? null : new SdkComponent(converter);
    }

    public ResponseParser getParser() {
        return parser;
    }

    public SdkComponent getSdkComponent() {
        return sdkComponent;
    }
}
