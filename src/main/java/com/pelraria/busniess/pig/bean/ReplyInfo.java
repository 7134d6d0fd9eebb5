package com.pelraria.busniess.pig.bean;

/** The server's plain reply to a request that changes something: code 0 when done, and the message to show. */
public class ReplyInfo {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
