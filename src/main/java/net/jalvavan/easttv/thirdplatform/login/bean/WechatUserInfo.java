package net.jalvavan.easttv.thirdplatform.login.bean;

/**
 * 微信用户信息，多了 unionid
 */
public class WechatUserInfo extends UserInfo {

    private final String unionId;

    public WechatUserInfo(String nickName, int gender, String avatarUrl, String openId, String unionId) {
        super(nickName, gender, avatarUrl, openId);
        this.unionId = unionId;
    }

    public String getUnionId() {
        return unionId;
    }
}
