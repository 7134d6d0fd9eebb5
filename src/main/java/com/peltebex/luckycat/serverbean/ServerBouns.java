/*
 * Public-field holder for a reply: stat, msg and three amounts, all kept as strings.
 */
package com.peltebex.luckycat.serverbean;

public class ServerBouns {

    public int stat;
    public String msg;
    public String balance;
    public String today;
    public String all;


}
