package com.melrivik.core.session.store;

import java.util.UUID;

/**
 * The SDK's session: a token made once per process, handed out by PermissionManager.getToken
 * once the SDK is ready.
 */
public final class SessionStore {
    private static SessionStore instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized SessionStore getInstance() {
        if (instance == null) {
            instance = new SessionStore();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
