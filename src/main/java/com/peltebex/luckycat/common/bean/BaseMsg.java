/*
 * BaseMsg carries a single public type string, parcels it, and bases equals and hashCode on that
 * string alone. Two messages with null types count as equal. equals requires the same runtime
 * class, so a subclass instance is never equal to a plain BaseMsg that has the same type.
 */
package com.peltebex.luckycat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseMsg implements Parcelable {
    public String type;

    public BaseMsg() {
    }

    public BaseMsg(Parcel in) {
        type = in.readString();
    }

    public static final Creator<BaseMsg> CREATOR = new Creator<BaseMsg>() {
        @Override
        public BaseMsg createFromParcel(Parcel in) {
            return new BaseMsg(in);
        }

        @Override
        public BaseMsg[] newArray(int size) {
            return new BaseMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Example: a null type gives 31 * 1 + 0 = 31; otherwise the result is 31 plus the string's
        // hash, with int overflow wrapping.
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes rather than using instanceof, which keeps equals symmetric
        // between BaseMsg and any subclass.
        if (getClass() != obj.getClass())
            return false;
        BaseMsg other = (BaseMsg) obj;
        if (type == null) {
            if (other.type != null)
                return false;
        } else if (!type.equals(other.type))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "BaseMsg [type=" + type + "]";
    }
}
