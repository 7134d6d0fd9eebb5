package com.pelraria.busniess.pig.bean;

/** The pig's attributes: the count of each pig type, the red cat, and whether the five pigs can be combined. */
public class PigAttrBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_get_red_cat;
        private int type1;
        private int type2;
        private int type3;
        private int type4;
        private int type5;
        private int type7;
        private boolean is_synthesis;

        public int getIs_get_red_cat() {
            return is_get_red_cat;
        }

        public int getType1() {
            return type1;
        }

        public int getType2() {
            return type2;
        }

        public int getType3() {
            return type3;
        }

        public int getType4() {
            return type4;
        }

        public int getType5() {
            return type5;
        }

        public int getType7() {
            return type7;
        }

        public boolean isIs_synthesis() {
            return is_synthesis;
        }
    }
}
