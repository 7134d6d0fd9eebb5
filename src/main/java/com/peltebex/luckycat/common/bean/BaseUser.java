package com.peltebex.luckycat.common.bean;

import android.os.Parcel;

import com.peltebex.luckycat.common.bean.thirdplatform.ThirdPlatform;

import java.util.ArrayList;

/**
 * Profile fields a user and a third-platform account share. Its parcel layout follows Type's; User
 * and ThirdPlatform append theirs after it.
 */
public class BaseUser extends Type {
    private String mobile;
    private String nickName;
    private String avatarUrl;
    private String openid;
    private int sex;
    private int platform;
    private String loginToken;
    private String age;
    private String unionId;
    private String birthday;
    private String address;
    private String email;
    private String thirdPlatformRelativeMobile;
    private String level;
    private ArrayList<ThirdPlatform> thirdPlatformList;

    public BaseUser() {
    }

    public BaseUser(Parcel in) {
        super(in);
        this.mobile = in.readString();
        this.nickName = in.readString();
        this.avatarUrl = in.readString();
        this.openid = in.readString();
        this.sex = in.readInt();
        this.platform = in.readInt();
        this.loginToken = in.readString();
        this.age = in.readString();
        this.unionId = in.readString();
        this.birthday = in.readString();
        this.address = in.readString();
        this.email = in.readString();
        this.thirdPlatformRelativeMobile = in.readString();
        this.level = in.readString();
        this.thirdPlatformList = in.createTypedArrayList(ThirdPlatform.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mobile);
        dest.writeString(this.nickName);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.openid);
        dest.writeInt(this.sex);
        dest.writeInt(this.platform);
        dest.writeString(this.loginToken);
        dest.writeString(this.age);
        dest.writeString(this.unionId);
        dest.writeString(this.birthday);
        dest.writeString(this.address);
        dest.writeString(this.email);
        dest.writeString(this.thirdPlatformRelativeMobile);
        dest.writeString(this.level);
        dest.writeTypedList(this.thirdPlatformList);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getThirdPlatformRelativeMobile() {
        return thirdPlatformRelativeMobile;
    }

    public void setThirdPlatformRelativeMobile(String thirdPlatformRelativeMobile) {
        this.thirdPlatformRelativeMobile = thirdPlatformRelativeMobile;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public ArrayList<ThirdPlatform> getThirdPlatformList() {
        return thirdPlatformList;
    }

    public void setThirdPlatformList(ArrayList<ThirdPlatform> thirdPlatformList) {
        this.thirdPlatformList = thirdPlatformList;
    }
}
