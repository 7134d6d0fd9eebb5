package net.jalvavan.easttv.thirdplatform.login;

import net.jalvavan.easttv.thirdplatform.login.bean.UserInfo;

/**
 * 第三方登录结果：平台返回的用户信息
 */
public class LoginResult {

    private final UserInfo userInfo;

    public LoginResult(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
