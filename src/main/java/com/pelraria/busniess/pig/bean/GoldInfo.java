package com.pelraria.busniess.pig.bean;

/**
 * Balance (coins), balance_money (yuan), coins earned (all before today, today), the farm owner's level and
 * progress, and the farm's pending upgrade (level -1: none) with what it brings.
 */
public class GoldInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long balance;
        private double balance_money;
        private long all;
        private long today;
        private FarmOwner farm_owner;
        private FarmInfo farm_info;

        public long getBalance() {
            return balance;
        }

        public double getBalance_money() {
            return balance_money;
        }

        public long getAll() {
            return all;
        }

        public long getToday() {
            return today;
        }

        public FarmOwner getFarm_owner() {
            return farm_owner;
        }

        public FarmInfo getFarm_info() {
            return farm_info;
        }
    }

    public static class FarmOwner {
        private int lv;
        private double speed_of_progress;
        private String farm_img;
        private String farm_name;

        public int getLv() {
            return lv;
        }

        public double getSpeed_of_progress() {
            return speed_of_progress;
        }

        public String getFarm_img() {
            return farm_img;
        }

        public String getFarm_name() {
            return farm_name;
        }
    }

    public static class FarmInfo {
        private int level;
        private int days;
        private String pig_name;
        private double fortune;
        private long bonus;

        public int getLevel() {
            return level;
        }

        public int getDays() {
            return days;
        }

        public String getPig_name() {
            return pig_name;
        }

        public double getFortune() {
            return fortune;
        }

        public long getBonus() {
            return bonus;
        }
    }
}
