package net.jalvavan.easttv.thirdplatform.login.bean;

/**
 * 第三方平台用户信息，性别：1 男，2 女，0 未知
 */
public class UserInfo {

    private final String nickName;
    private final int gender;
    private final String avatarUrl;
    private final String openId;

    public UserInfo(String nickName, int gender, String avatarUrl, String openId) {
        this.nickName = nickName;
        this.gender = gender;
        this.avatarUrl = avatarUrl;
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getGender() {
        return gender;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getOpenId() {
        return openId;
    }
}
