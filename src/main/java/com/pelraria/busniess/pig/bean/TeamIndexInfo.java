package com.pelraria.busniess.pig.bean;

/**
 * Team figures, money in units of 1/10000 yuan; expected_share_bonus comes as text in yuan.
 */
public class TeamIndexInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int today_share_bonus;
        private int umulative_share_bonus;
        private long umulative_profit;
        private String expected_share_bonus;
        private long estimated_profit;

        public int getToday_share_bonus() {
            return today_share_bonus;
        }

        public int getUmulative_share_bonus() {
            return umulative_share_bonus;
        }

        public long getUmulative_profit() {
            return umulative_profit;
        }

        public String getExpected_share_bonus() {
            return expected_share_bonus;
        }

        public long getEstimated_profit() {
            return estimated_profit;
        }
    }
}
