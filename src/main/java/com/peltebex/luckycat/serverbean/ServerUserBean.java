/*
 * Serializable holder for user and login replies; data nests one record of the same type, and
 * datas and info nest lists of it, so one class models the envelope, the token record and list
 * entries alike.
 */
package com.peltebex.luckycat.serverbean;

import java.io.Serializable;
import java.util.List;

public class ServerUserBean implements Serializable {


    public String token;
    public String accountType; //方式类型
    public ServerUserBean data;//token相关
    public List<ServerUserBean> datas;//相关的列表集合如task
    public int code;
    public String type;
    public String msg;
    public String accid;
    public String openid;
    public String muid;
    public String apptypeid;
    public String mobile;
    public String islock;
    public List<ServerUserBean> info;
    public String createtime;
    /**
     * sex is an int, so it stays 0 when never set, while the string fields stay null.
     */
    public int sex;
    public String accountname;
    public String nickname;
    public String usertype;
    public String figureurl;

    /**
     * data prints through its own toString and the lists through each element's toString, so the
     * output grows with nesting depth.
     */
    @Override
    public String toString() {
        return "ServerUserBean{" +
                "token='" + token + '\'' +
                ", accountType='" + accountType + '\'' +
                ", data=" + data +
                ", datas=" + datas +
                ", code=" + code +
                ", type='" + type + '\'' +
                ", msg='" + msg + '\'' +
                ", accid='" + accid + '\'' +
                ", openid='" + openid + '\'' +
                ", muid='" + muid + '\'' +
                ", apptypeid='" + apptypeid + '\'' +
                ", mobile='" + mobile + '\'' +
                ", islock='" + islock + '\'' +
                ", info=" + info +
                ", createtime='" + createtime + '\'' +
                ", sex=" + sex +
                ", accountname='" + accountname + '\'' +
                ", nickname='" + nickname + '\'' +
                ", usertype='" + usertype + '\'' +
                ", figureurl='" + figureurl + '\'' +
                '}';
    }
}
