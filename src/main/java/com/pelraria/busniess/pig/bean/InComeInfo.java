package com.pelraria.busniess.pig.bean;

import java.util.List;

/**
 * One page of the income screen: today's profit, the 7-day profits and the invitees (money in 1/10000 yuan).
 */
public class InComeInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long today_profit;
        private int sum;
        private List<Profit> list_profit;
        private List<Inviteeaccid> inviteeaccids;

        public long getToday_profit() {
            return today_profit;
        }

        public int getSum() {
            return sum;
        }

        public List<Profit> getList_profit() {
            return list_profit;
        }

        public List<Inviteeaccid> getInviteeaccids() {
            return inviteeaccids;
        }

        public static class Profit {
            private String date;
            private String val;

            public String getDate() {
                return date;
            }

            public String getVal() {
                return val;
            }
        }

        public static class Inviteeaccid {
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
