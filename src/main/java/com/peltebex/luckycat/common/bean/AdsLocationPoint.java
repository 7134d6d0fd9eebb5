package com.peltebex.luckycat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Where an ad was touched (down and up), as Ads carries it through a parcel. */
public class AdsLocationPoint implements Parcelable {
    private float downX;
    private float downY;
    private float upX;
    private float upY;

    public static final Creator<AdsLocationPoint> CREATOR = new Creator<AdsLocationPoint>() {
        @Override
        public AdsLocationPoint createFromParcel(Parcel in) {
            AdsLocationPoint point = new AdsLocationPoint();
            point.downX = in.readFloat();
            point.downY = in.readFloat();
            point.upX = in.readFloat();
            point.upY = in.readFloat();
            return point;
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
        dest.writeFloat(downX);
        dest.writeFloat(downY);
        dest.writeFloat(upX);
        dest.writeFloat(upY);
    }
}
