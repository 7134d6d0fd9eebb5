package com.peltebex.luckycat.common.bean.enumparams;

import android.os.Parcel;
import android.os.Parcelable;

/** Withdraw account type; writes itself into a parcel by its ordinal. */
public enum AccountType implements Parcelable {
    NONE, ALIPAY, WX;

    public static final Creator<AccountType> CREATOR = new Creator<AccountType>() {
        @Override
        public AccountType createFromParcel(Parcel in) {
            return values()[in.readInt()];
        }

        @Override
        public AccountType[] newArray(int size) {
            return new AccountType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
