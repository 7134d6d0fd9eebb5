package com.pelraria.busniess.pig.data;

/**
 * Holder of the wallet row's resources; nothing is held yet, so release has nothing to free.
 */
public class WalletHelper {
    public void release() {
    }
}
