package com.melrivik.core.listener.global._enum;

/**
 * The hint pages an activity can show over its content.
 */
public enum LoadHintPageType {
    LOADING, ERROR, EMPTY, PLACEHOLDER, CONTENT
}
