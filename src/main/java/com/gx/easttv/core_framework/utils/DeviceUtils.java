package com.gx.easttv.core_framework.utils;

/**
 * Base of the app's device helpers.
 */
public class DeviceUtils {
}
