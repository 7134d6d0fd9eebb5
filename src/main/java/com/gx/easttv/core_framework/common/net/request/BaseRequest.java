package com.gx.easttv.core_framework.common.net.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the API classes: one shared instance of each (getSingleton, obtain: the same).
 */
public abstract class BaseRequest {
    private static final Map<Class<?>, BaseRequest> SINGLETONS = new HashMap<>();

    protected static <T extends BaseRequest> T getSingleton(Class<T> clazz) {
        return obtain(clazz);
    }

    @SuppressWarnings("unchecked")
    protected static synchronized <T extends BaseRequest> T obtain(Class<T> clazz) {
        T instance = (T) SINGLETONS.get(clazz);
        if (instance == null) {
            try {
                instance = clazz.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            SINGLETONS.put(clazz, instance);
        }
        return instance;
    }
}
