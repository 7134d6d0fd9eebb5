/*
 * Banner adds display fields (location, picture and forward URLs, color, popup frequency),
 * push-jump data and a string list on top of Type, and is Parcelable. The parcel order is Type's
 * fields, then location, forwardUrl, parentPicUrl, color, frequency, bannerPushJump and
 * homeInstallBubble. This differs from the declaration order, since forwardUrl comes before
 * parentPicUrl, so edits must follow writeToParcel. BannerTxt extends this class and appends its
 * own fields after these.
 */
package com.peltebex.luckycat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.peltebex.luckycat.business.banner_push.bean.BannerPushJump;

import java.util.List;

public class Banner extends Type {
    private String location;
    private String parentPicUrl;
    private String forwardUrl;
    private String color;
    /**
     * 当前实体的弹出次数
     */
    private String frequency;
    /**
     * 通知携带参数信息。
     **/
    private BannerPushJump bannerPushJump;

    public List<String> getHomeInstallBubble() {
        return homeInstallBubble;
    }

    public void setHomeInstallBubble(List<String> homeInstallBubble) {
        this.homeInstallBubble = homeInstallBubble;
    }

    /**
     * Has no default value, so it is null until set or read from a parcel.
     */
    private List<String> homeInstallBubble;
    public Banner() {

    }

    /**
     * Reads must mirror writeToParcel: super(in) first, then forwardUrl before parentPicUrl.
     */
    public Banner(Parcel in) {
        super(in);
        location = in.readString();
        forwardUrl = in.readString();
        parentPicUrl = in.readString();
        color = in.readString();
        frequency = in.readString();
        bannerPushJump = in.readParcelable(BannerPushJump.class.getClassLoader());
        // A list written by writeList(null) reads back as null, so callers must allow a null
        // homeInstallBubble.
        homeInstallBubble = in.readArrayList(String.class.getClassLoader());
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(location);
        dest.writeString(forwardUrl);
        dest.writeString(parentPicUrl);
        dest.writeString(color);
        dest.writeString(frequency);
        // A null bannerPushJump is written as a null marker and read back as null.
        dest.writeParcelable(bannerPushJump, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeList(homeInstallBubble);
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }


    public String getParentPicUrl() {
        return parentPicUrl;
    }

    public void setParentPicUrl(String parentPicUrl) {
        this.parentPicUrl = parentPicUrl;
    }


    public String getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public BannerPushJump getBannerPushJump() {
        return bannerPushJump;
    }

    public void setBannerPushJump(BannerPushJump bannerPushJump) {
        this.bannerPushJump = bannerPushJump;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    @Override
    public String toString() {
        // Unlike AdsExtra and Pic, the output does not include Type's toString.
        return new StringBuilder()
                .append("Banner{")
                .append("location='")
                .append(location).append('\'')
                .append(", parentPicUrl='")
                .append(parentPicUrl).append('\'')
                .append(", frequency='")
                .append(frequency).append('\'')
                .append(", color='")
                .append(color).append('\'')
                .append(", forwardUrl='")
                .append(forwardUrl).append('\'')
                .append(", bannerPushJump=")
                .append(bannerPushJump)
                .append(", homeInstallBubble=")
                .append(homeInstallBubble)
                .append('}')
                .toString();
    }

}
