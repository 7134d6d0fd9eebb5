/*
 * Pic describes one image with its size and several URL variants, built on Type's parcelable
 * fields; AdsExtra keeps a list of these. The parcel layout is Type's fields, then width, height,
 * rePicUrl, wxCodeOperatePicUrl, qrOperatePicUrl and downloadOnlyPicUrl. The fields are declared
 * below the methods, but it is the parcel order that both sides must agree on.
 */
package com.peltebex.luckycat.common.bean;

import android.os.Parcel;

public class Pic extends Type {
    /**
     * super(in) must come first because writeToParcel writes Type's fields before Pic's.
     */
    public Pic(Parcel in) {
        super(in);
        width = in.readInt();
        height = in.readInt();
        rePicUrl = in.readString();
        wxCodeOperatePicUrl = in.readString();
        qrOperatePicUrl = in.readString();
        downloadOnlyPicUrl = in.readString();
    }

    public static final Creator<Pic> CREATOR = new Creator<Pic>() {
        @Override
        public Pic createFromParcel(Parcel in) {
            return new Pic(in);
        }

        @Override
        public Pic[] newArray(int size) {
            return new Pic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(rePicUrl);
        dest.writeString(wxCodeOperatePicUrl);
        dest.writeString(qrOperatePicUrl);
        dest.writeString(downloadOnlyPicUrl);
    }

    /**
     * Leaves width and height at 0 and every URL at null until set.
     */
    public Pic() {
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getRePicUrl() {
        return rePicUrl;
    }

    public void setRePicUrl(String rePicUrl) {
        this.rePicUrl = rePicUrl;
    }

    public String getWxCodeOperatePicUrl() {
        return wxCodeOperatePicUrl;
    }

    public void setWxCodeOperatePicUrl(String wxCodeOperatePicUrl) {
        this.wxCodeOperatePicUrl = wxCodeOperatePicUrl;
    }

    public String getQrOperatePicUrl() {
        return qrOperatePicUrl;
    }

    public void setQrOperatePicUrl(String qrOperatePicUrl) {
        this.qrOperatePicUrl = qrOperatePicUrl;
    }

    public String getDownloadOnlyPicUrl() {
        return downloadOnlyPicUrl;
    }

    public void setDownloadOnlyPicUrl(String downloadOnlyPicUrl) {
        this.downloadOnlyPicUrl = downloadOnlyPicUrl;
    }

    /**
     * Plain ints, so an unset size reads as 0 rather than null.
     */
    private int width;//图片宽度
    private int height;//图片高度
    private String rePicUrl;
    private String wxCodeOperatePicUrl;
    private String qrOperatePicUrl;
    private String downloadOnlyPicUrl;


    @Override
    public String toString() {
        // Appends Type's toString, so the printed text covers both this class's and Type's fields.
        return "Pic{" +
                "width=" + width +
                ", height=" + height +
                ", rePicUrl='" + rePicUrl + '\'' +
                ", wxCodeOperatePicUrl='" + wxCodeOperatePicUrl + '\'' +
                ", qrOperatePicUrl='" + qrOperatePicUrl + '\'' +
                ", downloadOnlyPicUrl='" + downloadOnlyPicUrl + '\'' +
                "} " + super.toString();
    }
}
