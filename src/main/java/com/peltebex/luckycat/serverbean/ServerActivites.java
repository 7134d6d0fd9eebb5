/*
 * Public-field holder for a promotion activity; one class serves both as the reply envelope with
 * code and msg and, through data, as the nested activity record.
 */
package com.peltebex.luckycat.serverbean;

import java.io.Serializable;

/**
 * 推广活动
 */

public class ServerActivites implements Serializable{
    public int code;
    public String msg;
    public ServerActivites data;//相关回执

    public String status;
    public String img_url; //图片地址
    public String title; //标题
    public String create_time; //创建时间
    public String url;
    public String open_type;
    public String user_type;//用户类型 1新用户 2老用户
    public String times;//活动顺序
    public String update_time;//更新时间
    public String id;
    public String button_text;


}
