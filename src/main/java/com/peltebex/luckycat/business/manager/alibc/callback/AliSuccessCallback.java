/*
 * Callback for an operation that reports only success or, through AliCallback, an error.
 */
package com.peltebex.luckycat.business.manager.alibc.callback;

public interface AliSuccessCallback extends AliCallback {
    void onSuccess();
}
