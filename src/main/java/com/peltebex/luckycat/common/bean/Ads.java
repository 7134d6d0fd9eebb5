/*
 * Ads holds one ad's metadata and is Parcelable, so it can be passed between Android components.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them: index,
 * position, adsExtra, isDownload, downloadUrl, packageName, cacheTime, createTime,
 * adsLocationPoint, isNeedShowAdTag. adsEntity is never written to the parcel, so it is null on
 * any copy rebuilt through CREATOR. The nested AdsExtra and AdsLocationPoint objects travel as
 * nested parcelables and are rebuilt by their own CREATORs.
 */
package com.peltebex.luckycat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告
 */
public class Ads implements Parcelable {

    /**
     * One minute in milliseconds: 60 * 1000L = 60000, and the L suffix keeps the product in long
     * arithmetic.
     */
    public static final long CACHE_TIME_UNIT = 60 * 1000L;//缓存时间单位，1分钟

    /**
     * Left out of writeToParcel, so it appears only in toString and does not survive a parcel
     * round trip.
     */
    private Object adsEntity;//广告实体，可以是任意对象

    private AdsExtra adsExtra;//广告拓展

    private boolean isDownload = false;//是否下载

    private String downloadUrl;//下载的地址

    private String packageName;//应用包名
    private int index;
    private String position;//广告位置
    private String cacheTime;//广告缓存时间

    private String createTime;//广告创建时间

    private AdsLocationPoint adsLocationPoint;

    /**
     * 需要显示广告标识？
     */
    private boolean isNeedShowAdTag = true;

    public Ads() {

    }

    /**
     * The read order must match writeToParcel field for field, because a Parcel has no field
     * names; a new field must be added at the same position in both methods.
     */
    public Ads(Parcel in) {
        index = in.readInt();
        position = in.readString();
        // readParcelable uses this class loader to find AdsExtra's CREATOR, and a null written by
        // writeParcelable reads back as null.
        adsExtra = in.readParcelable(AdsExtra.class.getClassLoader());
        // writeValue boxes the primitive into a Boolean, so readValue returns a Boolean and the
        // cast unboxes it.
        isDownload = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        downloadUrl = in.readString();
        packageName = in.readString();
        cacheTime = in.readString();
        createTime = in.readString();
        adsLocationPoint = in.readParcelable(AdsLocationPoint.class.getClassLoader());
        isNeedShowAdTag = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
    }

    /**
     * Android calls this CREATOR to rebuild Ads objects and arrays from a Parcel.
     */
    public static final Creator<Ads> CREATOR = new Creator<Ads>() {
        @Override
        public Ads createFromParcel(Parcel in) {
            return new Ads(in);
        }

        @Override
        public Ads[] newArray(int size) {
            return new Ads[size];
        }
    };

    public AdsExtra getAdsExtra() {
        return adsExtra;
    }

    public void setAdsExtra(AdsExtra adsExtra) {
        this.adsExtra = adsExtra;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(String cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public AdsLocationPoint getAdsLocationPoint() {
        return adsLocationPoint;
    }

    public void setAdsLocationPoint(AdsLocationPoint adsLocationPoint) {
        this.adsLocationPoint = adsLocationPoint;
    }

    public boolean isNeedShowAdTag() {
        return isNeedShowAdTag;
    }

    public void setNeedShowAdTag(boolean needShowAdTag) {
        isNeedShowAdTag = needShowAdTag;
    }

    public Object getAdsEntity() {
        return adsEntity;
    }

    public void setAdsEntity(Object adsEntity) {
        this.adsEntity = adsEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(position);
        // writeParcelable writes the nested object's class name before its fields, so
        // readParcelable can find the matching CREATOR on the other side.
        dest.writeParcelable(adsExtra, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeValue(isDownload);
        dest.writeString(downloadUrl);
        dest.writeString(packageName);
        dest.writeString(cacheTime);
        dest.writeString(createTime);
        dest.writeParcelable(adsLocationPoint, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        // Written last, so it must stay the last read in the Parcel constructor.
        dest.writeValue(isNeedShowAdTag);
    }

    @Override
    public String toString() {
        return "Ads{" +
                "adsEntity=" + adsEntity +
                ", adsExtra=" + adsExtra +
                ", isDownload=" + isDownload +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", packageName='" + packageName + '\'' +
                ", index=" + index +
                ", position='" + position + '\'' +
                ", cacheTime='" + cacheTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", adsLocationPoint=" + adsLocationPoint +
                ", isNeedShowAdTag=" + isNeedShowAdTag +
                '}';
    }
}
