package com.sh.sdk.shareinstall.f;

/**
 * Stand-in for the ShareInstall SDK's one-key login listener (obfuscated name), not the real SDK:
 * a(operatorType, token, number) got a token, b(operatorType, code, message) failed, a() the user
 * chose another way.
 */
public interface f {
    void a(String operatorType, String token, String number);

    void b(String operatorType, String code, String message);

    void a();
}
