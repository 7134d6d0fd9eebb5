/*
 * Extends BaseUser with social counts, relationship flags, inviter details and nested Wallet,
 * InviteCode, Type and CityManager objects, and parcels these after BaseUser's own fields.
 * writeToParcel and the Parcel constructor must stay in step field by field, because the parcel
 * carries values in order without names. getUserLevel maps any incoming level string onto one of
 * the two member-level constants. toString reports only the fields declared here, not those of
 * BaseUser.
 */
package com.peltebex.luckycat.common.bean;

import android.os.Parcel;

import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;

public class User extends BaseUser {

    /**
     * 会员类型  1 代理   2 普通
     */
    public static final String MEMBER_LEVEL_AGENT = "1";
    /**
     * getUserLevel uses this as the result for empty and unrecognised levels as well as for "2"
     * itself.
     */
    public static final String MEMBER_LEVEL_NORMAL = "2";

    private String specialId;
    private String relationId;
    /**
     * The boolean flags are parceled with writeValue and readValue as boxed Booleans rather than
     * as ints.
     */
    private boolean isAttention = false;
    private boolean isAddBlack = false;
    private String accountName;
    private String fansNum;
    private String indirectFansNum;
    private String attentionNum;
    protected String likedNum;
    private int userType;
    private String applyStatus;
    private boolean isFriend;
    private String friendStatus;
    private String imUserId;
    /**
     * wallet, inviteCode, apOrderType and cityManager are Parcelable objects written with
     * writeParcelable; the other fields are strings, booleans and the int userType.
     */
    private Wallet wallet;
    private String inviterId;
    private String inviterNickname;
    private String inviterCode;
    private String isOfficalInviteCode;
    private InviteCode inviteCode;
    /**
     * Starts as true only for objects made by the no-argument constructor; the Parcel constructor
     * overwrites it with the parceled value, which is the last one in the parcel.
     */
    private boolean isBinding = true;
    private Type apOrderType;
    private CityManager cityManager;
    private String contributionCommission;


    private String muid;


    public User() {

    }


    public Type getApOrderType() {
        return apOrderType;
    }

    public void setApOrderType(Type apOrderType) {
        this.apOrderType = apOrderType;
    }

    public String getInviterNickname() {
        return inviterNickname;
    }

    public void setInviterNickname(String inviterNickname) {
        this.inviterNickname = inviterNickname;
    }

    public String getInviterCode() {
        return inviterCode;
    }

    public void setInviterCode(String inviterCode) {
        this.inviterCode = inviterCode;
    }

    public String getIsOfficalInviteCode() {
        return isOfficalInviteCode;
    }

    public void setIsOfficalInviteCode(String isOfficalInviteCode) {
        this.isOfficalInviteCode = isOfficalInviteCode;
    }

    public String getInviterId() {
        return inviterId;
    }

    public void setInviterId(String inviterId) {
        this.inviterId = inviterId;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public boolean isAddBlack() {
        return isAddBlack;
    }

    public void setAddBlack(boolean addBlack) {
        isAddBlack = addBlack;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getIndirectFansNum() {
        return indirectFansNum;
    }

    public void setIndirectFansNum(String indirectFansNum) {
        this.indirectFansNum = indirectFansNum;
    }

    public String getContributionCommission() {
        return contributionCommission;
    }

    public void setContributionCommission(String contributionCommission) {
        this.contributionCommission = contributionCommission;
    }


    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public String getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(String friendStatus) {
        this.friendStatus = friendStatus;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getLikedNum() {
        return likedNum;
    }

    public void setLikedNum(String likedNum) {
        this.likedNum = likedNum;
    }


    public boolean isBinding() {
        return isBinding;
    }

    public void setBinding(boolean binding) {
        isBinding = binding;
    }

    public Wallet getWallet() {
        return wallet;
    }

    public void setWallet(Wallet wallet) {
        this.wallet = wallet;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public InviteCode getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(InviteCode inviteCode) {
        this.inviteCode = inviteCode;
    }


    public CityManager getCityManager() {
        return cityManager;
    }

    public void setCityManager(CityManager cityManager) {
        this.cityManager = cityManager;
    }

    public String getMuid() {
        return muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    /**
     * Lists only this class's fields, so no BaseUser values appear; nested objects print through
     * their own toString, and null references print as null.
     */
    @Override
    public String toString() {
        return "User{" +
                "specialId='" + specialId + '\'' +
                ", relationId='" + relationId + '\'' +
                ", isAttention=" + isAttention +
                ", isAddBlack=" + isAddBlack +
                ", accountName='" + accountName + '\'' +
                ", fansNum='" + fansNum + '\'' +
                ", indirectFansNum='" + indirectFansNum + '\'' +
                ", contributionCommission='" + contributionCommission + '\'' +
                ", attentionNum='" + attentionNum + '\'' +
                ", likedNum='" + likedNum + '\'' +
                ", userType=" + userType +
                ", applyStatus='" + applyStatus + '\'' +
                ", isFriend=" + isFriend +
                ", friendStatus='" + friendStatus + '\'' +
                ", imUserId='" + imUserId + '\'' +
                ", isBinding=" + isBinding +
                ", wallet=" + wallet +
                ", inviteCode=" + inviteCode +
                ", inviterId='" + inviterId + '\'' +
                ", inviterNickname='" + inviterNickname + '\'' +
                ", inviterCode='" + inviterCode + '\'' +
                ", isOfficalInviteCode='" + isOfficalInviteCode + '\'' +
                ", apOrderType=" + apOrderType +
                ", cityManager=" + cityManager +
                ", muid='" + muid + '\'' +
                '}';
    }

    /**
     * Android finds this CREATOR on User itself, so unparcelling yields a User built by the Parcel
     * constructor rather than a bare BaseUser.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseUser's fields go first because the Parcel constructor calls super(in) before
        // anything else; the remaining writes must keep exactly the order in which the constructor
        // reads them.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.isAttention);
        dest.writeValue(this.isAddBlack);
        dest.writeString(this.accountName);
        dest.writeString(this.fansNum);
        dest.writeString(this.indirectFansNum);
        dest.writeString(this.attentionNum);
        dest.writeString(this.likedNum);
        dest.writeInt(this.userType);
        dest.writeString(this.applyStatus);
        dest.writeValue(this.isFriend);
        dest.writeString(this.friendStatus);
        dest.writeString(this.imUserId);
        // Nested objects are written together with their class name. A null one round-trips as
        // null, and a subclass, such as a TransactionAccount stored in apOrderType, comes back as
        // that subclass. The 1 is handed on as the flags argument of their writeToParcel.
        dest.writeParcelable(this.wallet, 1);
        dest.writeString(this.specialId);
        dest.writeString(this.relationId);
        dest.writeString(this.inviterId);
        dest.writeString(this.inviterNickname);
        dest.writeString(this.inviterCode);
        dest.writeString(this.isOfficalInviteCode);
        dest.writeParcelable(this.inviteCode, 1);
        dest.writeParcelable(this.apOrderType, 1);
        dest.writeParcelable(this.cityManager, 1);
        dest.writeString(this.contributionCommission);
        dest.writeString(this.muid);
        // isBinding is written last and read last, so a new field belongs at the same place in
        // both methods to keep the two in step.
        dest.writeValue(this.isBinding);

    }


    /**
     * Mirrors writeToParcel step by step. Each boolean cast unboxes a Boolean that writeValue
     * stored. Each readParcelable gets a class loader that Parcel uses to resolve the stored class
     * name.
     */
    public User(Parcel in) {
        super(in);
        this.isAttention = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.isAddBlack = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.accountName = in.readString();
        this.fansNum = in.readString();
        this.indirectFansNum = in.readString();
        this.attentionNum = in.readString();
        this.likedNum = in.readString();
        this.userType = in.readInt();
        this.applyStatus = in.readString();
        this.isFriend = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.friendStatus = in.readString();
        this.imUserId = in.readString();
        this.wallet = in.readParcelable(Wallet.class.getClassLoader());

        this.specialId = in.readString();
        this.relationId = in.readString();
        this.inviterId = in.readString();
        this.inviterNickname = in.readString();
        this.inviterCode = in.readString();
        this.isOfficalInviteCode = in.readString();
        this.inviteCode = in.readParcelable(Wallet.class.getClassLoader());
        this.apOrderType = in.readParcelable(Type.class.getClassLoader());
        this.cityManager = in.readParcelable(CityManager.class.getClassLoader());
        this.contributionCommission = in.readString();

        this.muid = in.readString();
        this.isBinding = (boolean) in.readValue(ClassLoader.getSystemClassLoader());


    }

    /**
     * Normalises a level string to MEMBER_LEVEL_AGENT or MEMBER_LEVEL_NORMAL and never returns
     * anything else. Empty input, as judged by AppUtils, gives "2"; "1" gives "1"; "2" gives "2";
     * any other value, for example "3" or "agent", also gives "2". Only an exact match on "1"
     * yields the agent level.
     */
    public static String getUserLevel(String level) {
        final String userLevel;
        // The empty check runs first, so the equality tests below are never reached for empty
        // input.
        if (AppUtils.isEmpty(level)) {
            userLevel = MEMBER_LEVEL_NORMAL;
        } else if (StringUtils.equals(level, MEMBER_LEVEL_AGENT)) {
            userLevel = MEMBER_LEVEL_AGENT;
        } else if (StringUtils.equals(level, MEMBER_LEVEL_NORMAL)) {
            userLevel = MEMBER_LEVEL_NORMAL;
        } else {
            userLevel = MEMBER_LEVEL_NORMAL;
        }
        // userLevel is final and assigned exactly once on every branch, so the compiler guarantees
        // that no path reaches this return without a value.
        return userLevel;
    }

}
