package com.peltebex.luckycat.serverbean;

import java.io.Serializable;

/** The Alipay auth-info answer: data.auth_info. */
public class ServerAliPayData implements Serializable {
    public String code;
    public String msg;
    public ServerAliPayData data;
    public String auth_info;
}
