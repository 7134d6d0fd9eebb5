package com.pelraria.busniess.pig.bean;

/** The answer to a sign-in: code 0 with the coins got, else the message. */
public class RewardInfo {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int bonus;

        public int getBonus() {
            return bonus;
        }
    }
}
