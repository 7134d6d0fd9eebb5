package com.pelraria.business.app.account.bean;

/** One login bound to the account (1 phone, 2 WeChat, 3 QQ). */
public class LoginInfo {
    private String nickname;
    private String figureurl;

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl() {
        return figureurl;
    }
}
