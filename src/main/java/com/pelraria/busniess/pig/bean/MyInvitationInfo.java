package com.pelraria.busniess.pig.bean;

import java.util.List;

/**
 * Invite counts and today's tributes (rewards in units of 1/10000 yuan).
 */
public class MyInvitationInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int invitation_sum;
        private int not_activated;
        private List<TodayTributeBean> tribute_list;

        public int getInvitation_sum() {
            return invitation_sum;
        }

        public int getNot_activated() {
            return not_activated;
        }

        public List<TodayTributeBean> getTribute_list() {
            return tribute_list;
        }

        public static class TodayTributeBean {
            private String nickname;
            private String figureurl;
            private long totalReward;
            private long todayReward;

            public String getNickname() {
                return nickname;
            }

            public String getFigureurl() {
                return figureurl;
            }

            public long getTotalReward() {
                return totalReward;
            }

            public long getTodayReward() {
                return todayReward;
            }
        }
    }
}
