package com.peltebex.luckycat.serverbean;

import java.io.Serializable;
import java.util.List;

/** The pay-account list answer; payInfos holds one entry per bound account. */
public class ServerPayAccounts implements Serializable {
    public String code;
    public String msg;
    public ServerPayAccounts data;
    public List<ServerPayAccounts> payInfos;
    public String id;
    public String payAccount;
    public String payName;
    public String type;
}
