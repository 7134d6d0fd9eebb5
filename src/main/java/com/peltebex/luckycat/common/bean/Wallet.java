/*
 * Holds a wallet's balance, virtual currency amount and ratio, all as strings, on top of the
 * account fields inherited from TransactionAccount, and carries them between Android components as
 * a Parcelable. writeToParcel lets the superclass write first and then appends three strings, and
 * the Parcel constructor reads them back in that same order.
 */
package com.peltebex.luckycat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Wallet extends TransactionAccount {
    public static final int DEFAULT_RATIO = 1000;
    private String balance;
    private String virtualCurrency;
    /**
     * Defaults to "1000", built from DEFAULT_RATIO, only for instances made with the no-arg
     * constructor; unparceling replaces it with whatever was written, null included.
     */
    private String ratio = String.valueOf(DEFAULT_RATIO);

    public Wallet() {

    }

    /**
     * super(in) must run first because the superclass data sits at the front of the parcel;
     * reading the three strings in any other order would shift values between fields.
     */
    public Wallet(Parcel in) {
        super(in);
        balance = in.readString();
        virtualCurrency = in.readString();
        ratio = in.readString();
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getVirtualCurrency() {
        return virtualCurrency;
    }

    public void setVirtualCurrency(String virtualCurrency) {
        this.virtualCurrency = virtualCurrency;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(balance);
        dest.writeString(virtualCurrency);
        dest.writeString(ratio);
    }

    /**
     * Lets Android rebuild a Wallet, rather than a plain TransactionAccount, from a parcel by
     * routing to the Parcel constructor.
     */
    public static final Parcelable.Creator<Wallet> CREATOR = new Parcelable.Creator<Wallet>() {
        @Override
        public Wallet createFromParcel(Parcel in) {
            return new Wallet(in);
        }

        @Override
        public Wallet[] newArray(int size) {
            return new Wallet[size];
        }
    };

    @Override
    public String toString() {
        return "Wallet{" +
                "balance='" + balance + '\'' +
                ", virtualCurrency='" + virtualCurrency + '\'' +
                ", ratio='" + ratio + '\'' +
                '}';
    }
}
