package com.pelraria.business.app.account.bean;

/** One login bound to the account (type 1 phone, 2 WeChat, 3 QQ; openid the phone number for 1). */
public class LoginInfo {
    private int type;
    private String openid;
    private String nickname;
    private String figureurl;

    public LoginInfo(int type, String openid, String nickname, String figureurl) {
        this.type = type;
        this.openid = openid;
        this.nickname = nickname;
        this.figureurl = figureurl;
    }

    public int getType() {
        return type;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl() {
        return figureurl;
    }
}
