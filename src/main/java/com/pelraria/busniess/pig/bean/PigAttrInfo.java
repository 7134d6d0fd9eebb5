package com.pelraria.busniess.pig.bean;

/** One row of the attributes list: status 0 not owned (icon tinted), the icon, the title and where it comes from. */
public class PigAttrInfo {
    public int status;
    public int res;
    public String title;
    public String channel;

    public PigAttrInfo(int status, int res, String title, String channel) {
        this.status = status;
        this.res = res;
        this.title = title;
        this.channel = channel;
    }
}
