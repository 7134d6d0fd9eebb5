package com.pelraria.busniess.pig.bean;

import java.io.Serializable;

/**
 * One dividend-cat record: who got it and when (time in seconds; timeStr is filled in for display).
 */
public class ProfitCatItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String nickname;
    public long time;
    public String timeStr;
}
