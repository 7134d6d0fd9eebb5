/*
 * Carries a response made of a status code, a message and a nested DataBean with reward details,
 * all accessed through plain getters and setters. Both levels are Serializable with fixed
 * serialVersionUIDs, so the whole object graph can be serialized together.
 */
package com.pelraria.busniess.pig.bean;

import java.io.Serializable;

public class TaskRewardInfo implements Serializable {
    private static final long serialVersionUID = 4726463907310261581L;

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This is a static nested class, so it can be created without an outer instance. It must
     * itself be Serializable because the outer object holds it in a field.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = -4289242018301456044L;

        private int bonus;
        /**
         * fortune is kept as a String while bonus and card_num are ints, so callers must parse it
         * before doing arithmetic with it.
         */
        private String fortune;
        private int card_num;
        private int reward_type;
        private int is_double;
        private int is_popup;
        private int is_popup_new;

        private String img_url;

        public int getIs_popup_new() {
            return is_popup_new;
        }

        public void setIs_popup_new(int is_popup_new) {
            this.is_popup_new = is_popup_new;
        }

        public int getBonus() {
            return bonus;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }

        public String getFortune() {
            return fortune;
        }

        public void setFortune(String fortune) {
            this.fortune = fortune;
        }

        public int getCard_num() {
            return card_num;
        }

        public void setCard_num(int card_num) {
            this.card_num = card_num;
        }

        public int getReward_type() {
            return reward_type;
        }

        public void setReward_type(int reward_type) {
            this.reward_type = reward_type;
        }

        public int getIs_double() {
            return is_double;
        }

        public void setIs_double(int is_double) {
            this.is_double = is_double;
        }

        public int getIs_popup() {
            return is_popup;
        }

        public void setIs_popup(int is_popup) {
            this.is_popup = is_popup;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
