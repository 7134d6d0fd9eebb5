package com.peltebex.luckycat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where an ad sits on its page; Ads carries it through its parcel.
 */
public class AdsLocationPoint implements Parcelable {

    public static final Creator<AdsLocationPoint> CREATOR = new Creator<AdsLocationPoint>() {
        @Override
        public AdsLocationPoint createFromParcel(Parcel in) {
            return new AdsLocationPoint();
        }

        @Override
        public AdsLocationPoint[] newArray(int size) {
            return new AdsLocationPoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
