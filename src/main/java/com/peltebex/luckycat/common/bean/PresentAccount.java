/*
 * Holds the details of one payout account: the holder's name, ID number and mobile, a label of the
 * user's own choosing, the account number, the bank and branch names, and an AccountType. These
 * sit on top of whatever the Type superclass carries. The object crosses Android component
 * boundaries as a Parcelable. writeToParcel writes the superclass data first, then the account
 * type, then seven strings, and the Parcel constructor reads them back in that same sequence, so
 * the two methods must change together.
 */
package com.peltebex.luckycat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.peltebex.luckycat.common.bean.enumparams.AccountType;

public class PresentAccount extends Type {


    private String userName;
    private String userIdNumber;
    private String mobile;
    private String presentAccountName;//提现账号简称  自己定义
    private String account;//提现账号
    private String accountBankName;//提现银行简称  自己定义
    private String accountBankChildName;//提现银行分支机构名称
    /**
     * Starts at AccountType.NONE rather than null, and clear() puts it back there. writeToParcel
     * calls accountType.writeToParcel directly, so this field must be non-null whenever the object
     * is parcelled.
     */
    private AccountType accountType = AccountType.NONE;//提现账号类型

    public PresentAccount() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the superclass fields through super(in),
     * then the account type, then the seven strings. Reading any value out of turn shifts every
     * later field.
     */
    public PresentAccount(Parcel in) {
        super(in);
        // AccountType is written inline by its own writeToParcel rather than by writeParcelable,
        // so no class name precedes it in the parcel. That is why it is rebuilt by calling its
        // CREATOR directly at this exact position.
        accountType = AccountType.CREATOR.createFromParcel(in);
        userName = in.readString();
        userIdNumber = in.readString();
        mobile = in.readString();
        presentAccountName = in.readString();
        account = in.readString();
        accountBankName = in.readString();
        accountBankChildName = in.readString();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIdNumber() {
        return userIdNumber;
    }

    public void setUserIdNumber(String userIdNumber) {
        this.userIdNumber = userIdNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPresentAccountName() {
        return presentAccountName;
    }

    public void setPresentAccountName(String presentAccountName) {
        this.presentAccountName = presentAccountName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountBankName() {
        return accountBankName;
    }

    public void setAccountBankName(String accountBankName) {
        this.accountBankName = accountBankName;
    }

    public String getAccountBankChildName() {
        return accountBankChildName;
    }

    public void setAccountBankChildName(String accountBankChildName) {
        this.accountBankChildName = accountBankChildName;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    /**
     * Strings become empty strings rather than null. The account type returns to the
     * AccountType.NONE a new instance starts with.
     */
    public void clear() {
        accountType = AccountType.NONE;
        userName = "";
        userIdNumber = "";
        mobile = "";
        presentAccountName = "";
        account = "";
        accountBankName = "";
        accountBankChildName = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first so its data sits at the front of the parcel, where super(in)
        // expects it.
        super.writeToParcel(dest, flags);
        accountType.writeToParcel(dest, flags);
        dest.writeString(userName);
        dest.writeString(userIdNumber);
        dest.writeString(mobile);
        dest.writeString(presentAccountName);
        dest.writeString(account);
        dest.writeString(accountBankName);
        dest.writeString(accountBankChildName);
    }

    /**
     * The framework calls this to rebuild instances: createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<PresentAccount> CREATOR = new Parcelable.Creator<PresentAccount>() {
        @Override
        public PresentAccount createFromParcel(Parcel in) {
            return new PresentAccount(in);
        }

        @Override
        public PresentAccount[] newArray(int size) {
            return new PresentAccount[size];
        }
    };

    @Override
    public String toString() {
        // Appends the superclass toString after the closing brace, so the output shows both this
        // object's fields and those of Type.
        return "PresentAccount{" +
                "accountType=" + accountType +
                ", userName='" + userName + '\'' +
                ", userIdNumber='" + userIdNumber + '\'' +
                ", mobile='" + mobile + '\'' +
                ", presentAccountName='" + presentAccountName + '\'' +
                ", account='" + account + '\'' +
                ", accountBankName='" + accountBankName + '\'' +
                ", accountBankChildName='" + accountBankChildName + '\'' +
                "} " + super.toString();
    }

}
