package com.pelraria.busniess.pig.bean;

import java.util.List;

/**
 * Dividend-cat unlock state: new_schedule runs 0..100000, money in units of 1/10000 yuan except ytdavgrmb (yuan).
 */
public class BonusInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ytdavgrmb;
        private int new_schedule;
        private List<String> tips;
        private int has_div;
        private int has_tmp;
        private int surplus_time;

        public String getYtdavgrmb() {
            return ytdavgrmb;
        }

        public int getNew_schedule() {
            return new_schedule;
        }

        public List<String> getTips() {
            return tips;
        }

        public int getHas_div() {
            return has_div;
        }

        public int getHas_tmp() {
            return has_tmp;
        }

        public int getSurplus_time() {
            return surplus_time;
        }
    }
}
