/*
 * BannerTxt adds text-banner fields (show type, name, money, word and a resource id) to Banner.
 * Its parcel layout is Banner's, including Type's fields, followed by showType, name, money, word
 * and leftResId. The Parcel constructor and writeToParcel must keep this order in step with each
 * other.
 */
package com.peltebex.luckycat.common.bean;

import android.os.Parcel;

public class BannerTxt extends Banner {

    private String name;
    private String money;
    private String word;
    private int leftResId;

    public String getShowType() {
        return showType;
    }

    /**
     * AShowType declares no members, so it marks the parameter without limiting which strings are
     * accepted.
     */
    public void setShowType(@AShowType String showType) {
        this.showType = showType;
    }

    /**
     * 展示样式
     */
    @AShowType
    String showType;

    public @interface AShowType{}

    public BannerTxt() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;

    }

    public int getLeftResId() {
        return leftResId;
    }

    public void setLeftResId(int leftResId) {
        this.leftResId = leftResId;
    }

    /**
     * super(in) reads all of Banner's and Type's fields first, so the reads here begin right after
     * homeInstallBubble.
     */
    public BannerTxt(Parcel in) {
        super(in);
        showType = in.readString();
        name = in.readString();
        money = in.readString();
        word = in.readString();
        // Read last because writeToParcel writes leftResId last.
        leftResId = in.readInt();
    }

    public static final Creator<BannerTxt> CREATOR = new Creator<BannerTxt>() {
        @Override
        public BannerTxt createFromParcel(Parcel in) {
            return new BannerTxt(in);
        }

        @Override
        public BannerTxt[] newArray(int size) {
            return new BannerTxt[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(showType);
        dest.writeString(name);
        dest.writeString(money);
        dest.writeString(word);
        dest.writeInt(leftResId);
    }

    @Override
    public String toString() {
        // Appends Banner's toString, which itself leaves out Type's fields.
        return "BannerTxt{" +
                "name='" + name + '\'' +
                ", money='" + money + '\'' +
                ", word='" + word + '\'' +
                ", leftResId=" + leftResId +
                ", showType='" + showType + '\'' +
                "} " + super.toString();
    }
}
