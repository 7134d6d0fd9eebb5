package com.peltebex.luckycat.serverbean;

import java.util.List;

/**
 * Both the response wrapper (code, msg, data) and each list entry use this class, so data holds
 * items of the same type.
 */
public class ServerTask {

    public int code;
    public String msg;
    public String guest;
    public List<ServerTask> data;

    public String missionname;//业务标题
    public String missiondesc;  //业务任务描述
    public String missionicon;  //业务icon地址
    public String appmissionid;  //店外活动id
    public String resttime;     //剩余次数
    /**
     * Counters and amounts arrive as strings, so parse them before comparing or adding.
     */
    public String rewardquantity;   //完成获得的金额
    public String finishtimes;
    public String maxtimes;
    public String missionstatus;    //业务任务状态（0：未进行，1：进行中，2：已完成，3：已过期）
    public String accepttype; //接取方式（0：在线接取，1：离线接取）
    public String missionid;
    public String missiontype;//业务类型: 1店外积分墙推广类 2店内奖励计划签到类 3店内奖励计划点单类 4店外试客类 5店外问答类
    public String rewardnum;
    public String startdate;
    public String enddate;
    public String rewardtype;   //业务奖励类型:1现金 2彩豆 3红包数
    public String visable;  //是否可视
    public String rate; //任务进度(最高进度,最低进度)
    public String timeinterval;//时间间隔
    public String isdouble;//是否可加倍
    public String doubletimes;//可加倍的次数
    public String useddoubletimes;//已加倍的次数
    public String missionperiod; //一次性（only）、每日一次(daily)
    public String getreward; //领取布尔值（true：可领取，false：不可领取）
    public String completedtime;


}
