/*
 * Base callback that the other three Ali callbacks extend, reporting failure by integer code and
 * message.
 */
package com.peltebex.luckycat.business.manager.alibc.callback;

public interface AliCallback {
    void onError(int code, String msg);
}
