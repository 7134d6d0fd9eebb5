package com.melrivik.core.lifecycle.foreground;

/**
 * Told about the SDK's start: ready, or a message (the error text) when it could not start.
 */
public interface AppStateListener {
    void onReady();

    void onMessage(String message);
}
