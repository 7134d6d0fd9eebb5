package com.gx.easttv.core_framework.config;

/**
 * Base of the app's constant holders.
 */
public class BaseConstants {
}
