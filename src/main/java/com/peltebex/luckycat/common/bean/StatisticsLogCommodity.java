/*
 * Holds source and placement data for one item's statistics: pidShare and pidBuy, root and first-
 * and second-level sources, column types, search words, page and idx, and the hot and recommend
 * flags. StatisticsLog nests it and parcels it with writeParcelable. writeToParcel and the Parcel
 * constructor list fields in a shared sequence that differs from declaration order. Both methods
 * must be edited together.
 */
package com.peltebex.luckycat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StatisticsLogCommodity implements Parcelable {

    private String pidShare;
    private String pidBuy;
    private String rootSource;
    private String rootSourceId;
    /**
     * 一级页面来源
     */
    private String sourceStatisticsId;
    /**
     * 二级页面来源
     */
    private String subStatisticsId;

    /**
     * These are the starting values for page and idx in a new instance. The Parcel constructor
     * overwrites them with whatever was written.
     */
    public static final int PAGE = 1;
    public static final int IDX = 1;

    /**
     * 页码
     */
    private int page = PAGE;
    /**
     * 序号
     */
    private int idx = IDX;
    /**
     * These strings stay null until set. Nothing here substitutes an empty string.
     */
    private String source;
    private String subExtra;
    private String mainColumnType;
    private String subColumnType;
    private String searchWords;
    /**
     * isHot and isRecommend default to false. Each is parcelled with writeValue, so it takes a
     * type tag plus a value rather than a single int.
     */
    private boolean isHot;
    private boolean isRecommend;

    /**
     * Leaves strings null, flags false, and page and idx at PAGE and IDX.
     */
    public StatisticsLogCommodity() {

    }

    /**
     * Reads pidBuy before pidShare, and source right after rootSourceId, mirroring writeToParcel
     * rather than the declaration. Because all of these are Strings, swapping two reads would
     * silently swap their values rather than fail.
     */
    public StatisticsLogCommodity(Parcel in) {
        pidBuy = in.readString();
        pidShare = in.readString();
        rootSource = in.readString();
        rootSourceId = in.readString();
        source = in.readString();
        sourceStatisticsId = in.readString();
        subExtra = in.readString();
        subStatisticsId = in.readString();
        mainColumnType = in.readString();
        subColumnType = in.readString();
        page = in.readInt();
        idx = in.readInt();
        searchWords = in.readString();
        // readValue returns the Boolean that writeValue stored, and the cast unboxes it. The
        // system class loader can resolve Boolean since it is a platform class.
        isHot = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        isRecommend = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
    }

    public String getPidShare() {
        return pidShare;
    }

    public void setPidShare(String pidShare) {
        this.pidShare = pidShare;
    }

    public String getPidBuy() {
        return pidBuy;
    }

    public void setPidBuy(String pidBuy) {
        this.pidBuy = pidBuy;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceStatisticsId() {
        return sourceStatisticsId;
    }

    public void setSourceStatisticsId(String sourceStatisticsId) {
        this.sourceStatisticsId = sourceStatisticsId;
    }

    public String getSubExtra() {
        return subExtra;
    }

    public void setSubExtra(String subExtra) {
        this.subExtra = subExtra;
    }

    public String getSubStatisticsId() {
        return subStatisticsId;
    }

    public void setSubStatisticsId(String subStatisticsId) {
        this.subStatisticsId = subStatisticsId;
    }

    public String getMainColumnType() {
        return mainColumnType;
    }

    public void setMainColumnType(String mainColumnType) {
        this.mainColumnType = mainColumnType;
    }

    public String getSubColumnType() {
        return subColumnType;
    }

    public void setSubColumnType(String subColumnType) {
        this.subColumnType = subColumnType;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getSearchWords() {
        return searchWords;
    }

    public void setSearchWords(String searchWords) {
        this.searchWords = searchWords;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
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

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format the Parcel constructor reads back. Inserting a field
        // here without the same insertion there shifts every later value by one slot.
        dest.writeString(pidBuy);
        dest.writeString(pidShare);
        dest.writeString(rootSource);
        dest.writeString(rootSourceId);
        dest.writeString(source);
        dest.writeString(sourceStatisticsId);
        dest.writeString(subExtra);
        dest.writeString(subStatisticsId);
        dest.writeString(mainColumnType);
        dest.writeString(subColumnType);
        dest.writeInt(page);
        dest.writeInt(idx);
        dest.writeString(searchWords);
        dest.writeValue(isHot);
        dest.writeValue(isRecommend);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray yields an array of nulls
     * of the given size.
     */
    public static final Creator<StatisticsLogCommodity> CREATOR = new Creator<StatisticsLogCommodity>() {
        @Override
        public StatisticsLogCommodity createFromParcel(Parcel in) {
            return new StatisticsLogCommodity(in);
        }

        @Override
        public StatisticsLogCommodity[] newArray(int size) {
            return new StatisticsLogCommodity[size];
        }
    };

    @Override
    public String toString() {
        // Unlike the parcel order, fields print in declaration order, pidShare first. An unset
        // string shows as 'null' in quotes.
        return "StatisticsLogCommodity{" +
                "pidShare='" + pidShare + '\'' +
                ", pidBuy='" + pidBuy + '\'' +
                ", rootSource='" + rootSource + '\'' +
                ", rootSourceId='" + rootSourceId + '\'' +
                ", sourceStatisticsId='" + sourceStatisticsId + '\'' +
                ", subStatisticsId='" + subStatisticsId + '\'' +
                ", page=" + page +
                ", idx=" + idx +
                ", source='" + source + '\'' +
                ", subExtra='" + subExtra + '\'' +
                ", mainColumnType='" + mainColumnType + '\'' +
                ", subColumnType='" + subColumnType + '\'' +
                ", searchWords='" + searchWords + '\'' +
                ", isHot=" + isHot +
                ", isRecommend=" + isRecommend +
                '}';
    }

}
