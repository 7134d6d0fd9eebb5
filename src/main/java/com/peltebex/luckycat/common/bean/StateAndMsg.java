package com.peltebex.luckycat.common.bean;

/** App side of ServerStateAndMsg. */
public class StateAndMsg {
    private String code;
    private String msg;
    private boolean flag;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
