/*
 * InviteCode holds two invite code strings and is Parcelable. It does not extend Type, so its
 * parcel holds only inviteCode followed by otherInviteCode.
 */
package com.peltebex.luckycat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteCode implements Parcelable {

    private String inviteCode;
    private String otherInviteCode;

    public InviteCode() {
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getOtherInviteCode() {
        return otherInviteCode;
    }

    public void setOtherInviteCode(String otherInviteCode) {
        this.otherInviteCode = otherInviteCode;
    }

    /**
     * Reads in the same order writeToParcel writes: inviteCode, then otherInviteCode.
     */
    public InviteCode(Parcel in) {
        inviteCode = in.readString();
        otherInviteCode = in.readString();
    }

    public static final Creator<InviteCode> CREATOR = new Creator<InviteCode>() {
        @Override
        public InviteCode createFromParcel(Parcel in) {
            return new InviteCode(in);
        }

        @Override
        public InviteCode[] newArray(int size) {
            return new InviteCode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes without also changing the constructor would exchange the two
        // codes on the receiving side.
        dest.writeString(inviteCode);
        dest.writeString(otherInviteCode);
    }

    @Override
    public String toString() {
        return "InviteCode{" +
                "inviteCode='" + inviteCode + '\'' +
                ", otherInviteCode='" + otherInviteCode + '\'' +
                '}';
    }
}
