package com.gx.easttv.core_framework.common.net.callback;

/**
 * DataCallback under the name the login and main screens use.
 */
public abstract class ResponseCallback<S, D> extends DataCallback<S, D> {
}
