package com.pelraria.busniess.pig.bean;

import java.util.List;

/**
 * One page of the team's tributes (rewards in units of 1/10000 yuan).
 */
public class TeamTributeInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TributeBean> tribute_list;

        public List<TributeBean> getTribute_list() {
            return tribute_list;
        }

        public static class TributeBean {
            private String nickname;
            private String figureurl;
            private long totalReward;

            public String getNickname() {
                return nickname;
            }

            public String getFigureurl() {
                return figureurl;
            }

            public long getTotalReward() {
                return totalReward;
            }
        }
    }
}
