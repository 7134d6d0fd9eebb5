package com.gx.dfttsdk.components.core.convert;

import java.util.Map;

/**
 * Turns request params into one string before they are signed.
 */
public interface ParamsConverter {
    String convert(Map<String, Object> params);
}
