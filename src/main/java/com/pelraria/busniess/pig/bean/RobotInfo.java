package com.pelraria.busniess.pig.bean;

import java.util.List;

/**
 * Nicknames and avatars for the robot ticker; html is filled in by the screen that shows it.
 */
public class RobotInfo {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nick_name;
        private String avatar_url;
        private String html;

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }
    }
}
