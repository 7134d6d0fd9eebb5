package com.pelraria.busniess.pig.bean;

import java.util.List;

/**
 * One page of invitees (type 4 invited, 2 to invite).
 */
public class MyInvitationListInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<InviteeaccidBean> inviteeaccids;

        public List<InviteeaccidBean> getInviteeaccids() {
            return inviteeaccids;
        }

        public static class InviteeaccidBean {
            private String nickname;
            private String activetime;
            private int lv;
            private String figureurl;

            public String getNickname() {
                return nickname;
            }

            public String getActivetime() {
                return activetime;
            }

            public int getLv() {
                return lv;
            }

            public String getFigureurl() {
                return figureurl;
            }
        }
    }
}
