/*
 * A base bean that adds, on top of SuperType, picture URLs, buy and share ids, an index in both
 * int and string form, a resource id, a list of child Type objects, a StatisticsLog, an Ads object
 * and a cache flag. Its Parcel constructor and writeToParcel call SuperType first and then handle
 * these fields in one fixed order. TransactionAccount builds on that order by calling super before
 * its own fields. toString appends SuperType's text after its own fields.
 */
package com.peltebex.luckycat.common.bean;

import android.os.Parcel;

import com.melrivik.core.common.base.SuperType;

import java.util.ArrayList;

public class Type extends SuperType {

    protected String pidBuy;

    /** 分享 pid*/
    protected String pidShare;


    protected String picUrl;

    /**
     * 用于切换皮肤的色图
     */
    protected String whitePicUrl;

    protected int resId;

    protected int index;

    protected String indexStr;


        /**
         * The wildcard type lets a list of any Type subclass be stored here. Through this
         * reference, however, callers cannot add any element other than null. The field starts as
         * an empty raw ArrayList.
         */
        protected ArrayList<? extends com.peltebex.luckycat.common.bean.Type> subTypeList = new ArrayList();


        protected StatisticsLog statisticsLog;

        protected Ads ads;

        /**
         *
         * 是否是从缓存中获取的
         */
        protected boolean isFromCache = false;
        /**
         * Leaves out subTypeList and prints statisticsLog and ads through their own toString.
         */
        @Override
        public String toString() {
            return "Type{" +
                    "pidBuy='" + pidBuy + '\'' +
                    ", pidShare='" + pidShare + '\'' +
                    ", picUrl='" + picUrl + '\'' +
                    ", whitePicUrl='" + whitePicUrl + '\'' +
                    ", resId=" + resId +
                    ", index=" + index +
                    ", indexStr='" + indexStr + '\'' +
                    ", statisticsLog=" + statisticsLog +
                    ", ads=" + ads +
                    ", isFromCache=" + isFromCache +
                    "} " + super.toString();
        }



        /**
         * Unparcelling through this CREATOR always builds a plain Type; TransactionAccount
         * declares its own so that it gets its own class back.
         */
        public static final Creator<com.peltebex.luckycat.common.bean.Type> CREATOR = new Creator<com.peltebex.luckycat.common.bean.Type>() {
            @Override
            public com.peltebex.luckycat.common.bean.Type[] newArray(int size) {
                return new com.peltebex.luckycat.common.bean.Type[size];
            }

            @Override
            public com.peltebex.luckycat.common.bean.Type createFromParcel(Parcel in) {
                return new com.peltebex.luckycat.common.bean.Type(in);
            }
        };

        public Type() {}

        /**
         * Reads in write order: index comes before indexStr and resId comes after it, which
         * differs from the field declaration order, so writeToParcel is the order to follow when
         * adding fields. A null statisticsLog or ads round-trips as null through readParcelable.
         * The final cast unboxes the Boolean written by writeValue.
         */
        public Type(Parcel in) {
            super(in);
            this.pidBuy = in.readString();
            this.pidShare = in.readString();
            this.picUrl = in.readString();
            this.whitePicUrl = in.readString();
            this.index = in.readInt();
            this.indexStr = in.readString();
            this.resId = in.readInt();
            // Elements are resolved with Type's class loader, and each element's class name is
            // stored in the parcel, so subclasses come back as themselves.
            this.subTypeList = in.readArrayList(com.peltebex.luckycat.common.bean.Type.class.getClassLoader());
            this.statisticsLog = in.readParcelable(StatisticsLog.class.getClassLoader());
            this.ads = in.readParcelable(Ads.class.getClassLoader());
            this.isFromCache = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.pidBuy);
            dest.writeString(this.pidShare);
            dest.writeString(this.picUrl);
            dest.writeString(this.whitePicUrl);
            dest.writeInt(this.index);
            dest.writeString(this.indexStr);
            dest.writeInt(this.resId);
            dest.writeList(this.subTypeList);
            // The 1 is passed on as the flags argument to the nested object's writeToParcel.
            dest.writeParcelable(this.statisticsLog, 1);
            dest.writeParcelable(this.ads, 1);
            dest.writeValue(this.isFromCache);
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

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getWhitePicUrl() {
            return whitePicUrl;
        }

        public void setWhitePicUrl(String whitePicUrl) {
            this.whitePicUrl = whitePicUrl;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public ArrayList<? extends com.peltebex.luckycat.common.bean.Type> getSubTypeList() {
            return subTypeList;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getIndexStr() {
            return indexStr;
        }

        public void setIndexStr(String indexStr) {
            this.indexStr = indexStr;
        }

        public void setSubTypeList(ArrayList<? extends com.peltebex.luckycat.common.bean.Type> subTypeList) {
            this.subTypeList = subTypeList;
        }

        public StatisticsLog getStatisticsLog() {
            return statisticsLog;
        }

        public void setStatisticsLog(StatisticsLog statisticsLog) {
            this.statisticsLog = statisticsLog;
        }

        public Ads getAds() {
            return ads;
        }

        public void setAds(Ads ads) {
            this.ads = ads;
        }

        public boolean isFromCache() {
            return isFromCache;
        }

        public void setFromCache(boolean fromCache) {
            isFromCache = fromCache;
        }


}
