package com.gx.easttv.core_framework.common.base;

/**
 * Base of the framework's plain objects.
 */
public class BaseObject {
}
