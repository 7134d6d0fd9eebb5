package com.sh.sdk.shareinstall.listener;

/**
 * Part of the ShareInstall SDK's API (not the real SDK), kept in stubs/ beside the carrier
 * stand-ins that call it: the result of a number pre-fetch, on the main thread.
 */
public interface PreGetNumberListener {

    void onPreGetNumberSuccess(String msg);

    void onPreGetNumberError(String msg);
}
