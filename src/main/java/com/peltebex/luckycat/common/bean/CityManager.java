/*
 * CityManager adds a flag and an application status on top of Type's parcelable fields. After
 * Type's fields, the parcel holds isCityManager, boxed through writeValue, and then applyStatus,
 * and the Parcel constructor reads them back in that order.
 */
package com.peltebex.luckycat.common.bean;

import android.os.Parcel;

public class CityManager extends Type {

    private boolean isCityManager = false;

    public CityManager() {

    }

    /**
     * 申请状态
     */
    private String applyStatus;

    public CityManager(Parcel in) {
        super(in);
        // writeValue stored a boxed Boolean, so the cast unboxes what readValue returns.
        isCityManager = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        applyStatus = in.readString();
    }

    public static final Creator<CityManager> CREATOR = new Creator<CityManager>() {
        @Override
        public CityManager createFromParcel(Parcel in) {
            return new CityManager(in);
        }

        @Override
        public CityManager[] newArray(int size) {
            return new CityManager[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(isCityManager);
        dest.writeString(applyStatus);
    }

    @Override
    public String toString() {
        // Prints only this class's fields, not Type's.
        return "CityManager{" +
                "isCityManager=" + isCityManager +
                ", applyStatus='" + applyStatus + '\'' +
                '}';
    }

    public boolean isCityManager() {
        return isCityManager;
    }

    public void setCityManager(boolean cityManager) {
        isCityManager = cityManager;
    }

}
