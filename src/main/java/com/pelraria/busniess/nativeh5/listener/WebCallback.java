package com.pelraria.busniess.nativeh5.listener;

/**
 * Callback a web host hands to WebViewClientBase; it declares no members.
 */
public interface WebCallback {
}
