package com.pelraria.busniess.pig.bean;

/**
 * Balance (coins), balance_money (yuan), the farm owner's level and progress, and the farm's pending upgrade
 * level (-1: none).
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
        private FarmOwner farm_owner;
        private FarmInfo farm_info;

        public long getBalance() {
            return balance;
        }

        public double getBalance_money() {
            return balance_money;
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

        public int getLv() {
            return lv;
        }

        public double getSpeed_of_progress() {
            return speed_of_progress;
        }

        public String getFarm_img() {
            return farm_img;
        }
    }

    public static class FarmInfo {
        private int level;

        public int getLevel() {
            return level;
        }
    }
}
