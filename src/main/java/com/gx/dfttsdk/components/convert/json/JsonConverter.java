package com.gx.dfttsdk.components.convert.json;

import java.lang.reflect.Type;

/**
 * JSON conversion the SDK is given by the app (see PermissionManager.setJsonParser).
 */
public interface JsonConverter {
    <T> T fromJson(String src, Class<T> clazz);

    <T> T fromJson(String src, Type type);

    String toJson(Object object);
}
