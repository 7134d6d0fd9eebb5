package com.pelraria.busniess.pig.bean;

import java.util.List;

/**
 * The daily sign-in: days signed in a row, tomorrow's coins, and the week's days (is_sign 0 to come, 1 signed,
 * 2 today to take; is_double 1 when the coins can still be doubled).
 */
public class SignInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int sign_days;
        private int tomorrow_bonus;
        private List<ConfigBean> config;

        public int getSign_days() {
            return sign_days;
        }

        public int getTomorrow_bonus() {
            return tomorrow_bonus;
        }

        public List<ConfigBean> getConfig() {
            return config;
        }

        public static class ConfigBean {
            private int bonus;
            private int is_sign;
            private String days;
            private int is_double;

            public int getBonus() {
                return bonus;
            }

            public int getIs_sign() {
                return is_sign;
            }

            public String getDays() {
                return days;
            }

            public int getIs_double() {
                return is_double;
            }
        }
    }
}
