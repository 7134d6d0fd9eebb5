/*
 * Extends the Type bean with several money amounts kept as strings, a list of PresentAccount
 * objects, a nested list of further TransactionAccount objects and a recharge flag. Parceling is
 * layered: writeToParcel and the Parcel constructor first let Type handle its own fields, then
 * write and read this class's fields in one shared order. Its own CREATOR lets Android rebuild the
 * full subclass instead of a bare Type.
 */
package com.peltebex.luckycat.common.bean;

import android.os.Parcel;

import java.util.ArrayList;

public class TransactionAccount extends Type {

    /**
     * 可提现余额
     */
    protected String availablePresentMoney;
    /**
     * 交易中,提现中的金额.
     */
    protected String transactionMoney;
    /**
     * 提现总计
     */
    protected String presentedMoney;
    /**
     * 已到账
     */
    protected String cashReceived;
    /**
     * 提现服务费
     */
    protected String fee;
    /**
     * 提现账户列表
     */
    protected ArrayList<PresentAccount> accountList = new ArrayList<PresentAccount>();

    /**
     * Holds nested TransactionAccount objects that are parceled element by element, so each
     * element carries its own Type fields and lists in turn.
     */
    protected ArrayList<TransactionAccount> tempList = new ArrayList<>();

    protected boolean recharge;

    public String getAvailablePresentMoney() {
        return availablePresentMoney;
    }

    public void setAvailablePresentMoney(String availablePresentMoney) {
        this.availablePresentMoney = availablePresentMoney;
    }

    public String getTransactionMoney() {
        return transactionMoney;
    }

    public void setTransactionMoney(String transactionMoney) {
        this.transactionMoney = transactionMoney;
    }

    public String getPresentedMoney() {
        return presentedMoney;
    }

    public void setPresentedMoney(String presentedMoney) {
        this.presentedMoney = presentedMoney;
    }

    public String getCashReceived() {
        return cashReceived;
    }

    public void setCashReceived(String cashReceived) {
        this.cashReceived = cashReceived;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public ArrayList<TransactionAccount> getTempList() {
        return tempList;
    }

    public void setTempList(ArrayList<TransactionAccount> tempList) {
        this.tempList = tempList;
    }

    public ArrayList<PresentAccount> getAccountList() {
        return accountList;
    }

    public void setAccountList(ArrayList<PresentAccount> accountList) {
        this.accountList = accountList;
    }

    public boolean isRecharge() {
        return recharge;
    }

    public void setRecharge(boolean recharge) {
        this.recharge = recharge;
    }

    /**
     * Android reads the CREATOR of the concrete class, so this one makes unparcelling return a
     * TransactionAccount built by the Parcel constructor rather than a plain Type.
     */
    public static final Creator<TransactionAccount> CREATOR = new Creator<TransactionAccount>() {
        @Override
        public TransactionAccount[] newArray(int size) {
            return new TransactionAccount[size];
        }

        @Override
        public TransactionAccount createFromParcel(Parcel in) {
            return new TransactionAccount(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type's fields must go first because the Parcel constructor calls super(in) before
        // reading anything of its own. recharge is written with writeValue as a boxed Boolean, and
        // the constructor reads it back with readValue.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.recharge);
        dest.writeString(this.availablePresentMoney);
        dest.writeString(this.transactionMoney);
        dest.writeString(this.presentedMoney);
        dest.writeString(this.cashReceived);
        dest.writeString(this.fee);
        dest.writeList(this.tempList);
        dest.writeList(this.accountList);
    }

    /**
     * Starts with empty lists and recharge false, so the list getters return empty lists rather
     * than null until setters replace them.
     */
    public TransactionAccount() {
    }

    /**
     * Each read mirrors a write in writeToParcel at the same position. The cast of recharge
     * unboxes the Boolean stored by writeValue. The two lists are read with the class loaders of
     * their element types so that Parcel can resolve those classes.
     */
    public TransactionAccount(Parcel in) {
        super(in);
        this.recharge = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.availablePresentMoney = in.readString();
        this.transactionMoney = in.readString();
        this.presentedMoney = in.readString();
        this.cashReceived = in.readString();
        this.fee = in.readString();
        this.tempList = in.readArrayList(TransactionAccount.class.getClassLoader());
        this.accountList = in.readArrayList(PresentAccount.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "TransactionAccount{" +
                ", accountList=" + accountList +
                ", availablePresentMoney='" + availablePresentMoney + '\'' +
                ", transactionMoney='" + transactionMoney + '\'' +
                ", presentedMoney='" + presentedMoney + '\'' +
                ", cashReceived='" + cashReceived + '\'' +
                ", fee='" + fee + '\'' +
                ", recharge=" + recharge +
                ", tempList=" + tempList +
                '}';
    }
}
