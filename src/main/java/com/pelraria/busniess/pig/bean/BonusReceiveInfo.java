package com.pelraria.busniess.pig.bean;

/**
 * Answer to receiving the dividend cat: code 0 or the reason in message.
 */
public class BonusReceiveInfo {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
