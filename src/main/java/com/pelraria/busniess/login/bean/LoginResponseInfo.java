package com.pelraria.busniess.login.bean;

/**
 * The login reply; the main screen keeps its PintuInfo part in a static field.
 */
public class LoginResponseInfo {

    public static class PintuInfo {
    }
}
