package com.gx.dfttsdk.components.config;

/**
 * Base of the SDK's state holders.
 */
public abstract class BaseSdkConfig {
}
