package com.gx.easttv.core_framework.utils;

/**
 * Base of the app's file helpers.
 */
public class FileUtils {
}
