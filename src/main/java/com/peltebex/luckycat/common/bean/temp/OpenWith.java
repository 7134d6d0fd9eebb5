/*
 * Records where a screen was opened from: buy and share pids, a root source and its id, first and
 * second sources, an index, a page tag and an optional push jump payload. It travels between
 * Android components as a Parcelable. The Parcel constructor reads eight strings and then the
 * BannerPushJump in exactly the order writeToParcel writes them, so adding a field means changing
 * both methods at the same position. pidBuy and pidShare are protected, so subclasses and classes
 * in the same package can reach them without the accessors.
 */
package com.peltebex.luckycat.common.bean.temp;

import android.os.Parcel;
import android.os.Parcelable;

import com.peltebex.luckycat.business.banner_push.bean.BannerPushJump;

public class OpenWith implements Parcelable {

    /**
     * Used by Android to rebuild an OpenWith from a parcel, and to size typed arrays of it.
     */
    public static final Creator<OpenWith> CREATOR = new Creator<OpenWith>() {
        @Override
        public OpenWith[] newArray(int size) {
            return new OpenWith[size];
        }

        @Override
        public OpenWith createFromParcel(Parcel in) {
            return new OpenWith(in);
        }
    };
    protected String pidBuy;
    protected String pidShare;
    private String firstSource;
    private String secondSource;
    private String idx;
    private String page;//你自己的页面简写
    private String rootSource;
    private String rootSourceId;
    private BannerPushJump bannerPushJump;//push传过来的可能需要跳转的值

    /**
     * The read order (pidBuy, pidShare, rootSource, rootSourceId, firstSource, secondSource, idx,
     * page) differs from the field declaration order; follow writeToParcel, not the field list,
     * when editing.
     */
    public OpenWith(Parcel in) {
        pidBuy = in.readString();
        pidShare = in.readString();
        rootSource = in.readString();
        rootSourceId = in.readString();
        firstSource = in.readString();
        secondSource = in.readString();
        idx = in.readString();
        page = in.readString();
        // Passing BannerPushJump's class loader lets the parcel instantiate that type; a null
        // written by writeToParcel comes back as null.
        bannerPushJump = in.readParcelable(BannerPushJump.class.getClassLoader());
    }

    public OpenWith() {
    }

    public BannerPushJump getBannerPushJump() {
        return bannerPushJump;
    }

    public void setBannerPushJump(BannerPushJump bannerPushJump) {
        this.bannerPushJump = bannerPushJump;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pidBuy);
        dest.writeString(pidShare);
        dest.writeString(rootSource);
        dest.writeString(rootSourceId);
        dest.writeString(firstSource);
        dest.writeString(secondSource);
        dest.writeString(idx);
        dest.writeString(page);
        // Passes the literal flag 1, equal to Parcelable.PARCELABLE_WRITE_RETURN_VALUE, instead of
        // forwarding the caller's flags.
        dest.writeParcelable(bannerPushJump,1);
    }

    public String getPidBuy() {
        return pidBuy;
    }

    public void setPidBuy(String pidBuy) {
        this.pidBuy = pidBuy;
    }

    public String getPidShare() {
        return pidShare;
    }

    public void setPidShare(String pidShare) {
        this.pidShare = pidShare;
    }

    public String getRootSource() {
        return rootSource;
    }

    public void setRootSource(String rootSource) {
        this.rootSource = rootSource;
    }

    public String getRootSourceId() {
        return rootSourceId;
    }

    public void setRootSourceId(String rootSourceId) {
        this.rootSourceId = rootSourceId;
    }

    public String getFirstSource() {
        return firstSource;
    }

    public void setFirstSource(String firstSource) {
        this.firstSource = firstSource;
    }

    public String getSecondSource() {
        return secondSource;
    }

    public void setSecondSource(String secondSource) {
        this.secondSource = secondSource;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Leaves out pidBuy and pidShare; only the source, index, page and jump fields appear.
     */
    @Override
    public String toString() {
        return "OpenWith{" +
                "firstSource='" + firstSource + '\'' +
                ", secondSource='" + secondSource + '\'' +
                ", idx='" + idx + '\'' +
                ", page='" + page + '\'' +
                ", rootSource='" + rootSource + '\'' +
                ", rootSourceId='" + rootSourceId + '\'' +
                ", bannerPushJump=" + bannerPushJump +
                '}';
    }
}
