/*
 * Carries the data for one banner or push jump (target URLs, ids, a statistics bean, source, login
 * and auth flags and two local intercept lists) and passes it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor write and read the fields in one fixed
 * order, and CREATOR rebuilds instances from that stream. codeToSourceName turns a numeric source
 * code string into a constant name and returns null for any code it does not list.
 */
package com.peltebex.luckycat.business.banner_push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.peltebex.luckycat.common.bean.StatisticsLogCommodity;

import java.util.ArrayList;

public class BannerPushJump implements Parcelable {

    /**
     * ABannerPushOpenType is a member-less annotation declared at the end of this class, so any
     * String can still be stored here.
     */
    @ABannerPushOpenType
    private String openType; //点击方式
    private String title;           //标题
    /**
     * The URL BannerPushJumper.jumpWithCallback opens; a null or empty value makes that jump
     * report failure.
     */
    private String forwardUrl;
    private String originForwardUrl;//原url
    private String id;
    private String businessId;
    private StatisticsLogCommodity statisticsLogCommodity;        //需要携带的统计bean
    /**
     * Written to the parcel as a plain int, so it is 0 when never set.
     */
    @ABannerPushSource
    private int source;
    private String sourceType;
    private boolean needLogin = false;  //是否需要登录
    private boolean needAuth = false;   //是否需要打开的时候是授权登录状态
    private boolean needCheckAliLogin = false;
    private boolean needRequestActUrl = false;
    /**
     * These lists start empty, but a list written to a parcel as null is read back as null, so
     * after unparcelling they can be null.
     */
    private ArrayList<String> interceptHostList = new ArrayList<>();    //本地拦截域名列表
    private ArrayList<String> interceptIdKeyList = new ArrayList<>();   //本地拦截id的关键字

    /**
     * Leaves every field at its default: null strings and bean, source 0, all flags false, empty
     * lists.
     */
    public BannerPushJump() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field that is added, removed
     * or moved in one method must change the same way in the other, or every later value is read
     * from the wrong position.
     */
    public BannerPushJump(Parcel in) {
        this.openType = in.readString();
        this.title = in.readString();
        this.forwardUrl = in.readString();
        this.originForwardUrl = in.readString();
        this.id = in.readString();
        this.businessId = in.readString();
        // The nested bean needs its own class loader to be rebuilt; a bean written as null reads
        // back as null.
        this.statisticsLogCommodity = in.readParcelable(StatisticsLogCommodity.class.getClassLoader());
        this.source = in.readInt();
        this.sourceType = in.readString();
        // writeValue stored each flag as a tagged Boolean, so readValue returns a Boolean that the
        // cast unboxes.
        this.needLogin = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.needAuth = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.needRequestActUrl = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.needCheckAliLogin = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        // readArrayList builds a new ArrayList from the written strings.
        this.interceptHostList = in.readArrayList(String.class.getClassLoader());
        this.interceptIdKeyList = in.readArrayList(String.class.getClassLoader());
    }

    /**
     * Returns 0, so no special contents such as file descriptors are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.openType);
        dest.writeString(this.title);
        dest.writeString(this.forwardUrl);
        dest.writeString(this.originForwardUrl);
        dest.writeString(this.id);
        dest.writeString(this.businessId);
        // The flags argument of this method is not forwarded; the nested bean always gets 1, the
        // value of Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
        dest.writeParcelable(this.statisticsLogCommodity, 1);
        dest.writeInt(this.source);
        dest.writeString(this.sourceType);
        // The flags go through writeValue as boxed values to match the readValue calls that unbox
        // them.
        dest.writeValue(this.needLogin);
        dest.writeValue(this.needAuth);
        // needRequestActUrl is written before needCheckAliLogin, unlike the field declaration
        // order, and the constructor reads them in this same order.
        dest.writeValue(this.needRequestActUrl);
        dest.writeValue(this.needCheckAliLogin);
        dest.writeList(this.interceptHostList);
        dest.writeList(this.interceptIdKeyList);
    }

    /**
     * Android uses this creator to rebuild a BannerPushJump from a parcel and to allocate arrays
     * of them.
     */
    public static final Parcelable.Creator<BannerPushJump> CREATOR = new Parcelable.Creator<BannerPushJump>() {
        @Override
        public BannerPushJump createFromParcel(Parcel source) {
            return new BannerPushJump(source);
        }

        @Override
        public BannerPushJump[] newArray(int size) {
            return new BannerPushJump[size];
        }
    };

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(@ABannerPushOpenType String openType) {
        this.openType = openType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public String getOriginForwardUrl() {
        return originForwardUrl;
    }

    public void setOriginForwardUrl(String originForwardUrl) {
        this.originForwardUrl = originForwardUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public StatisticsLogCommodity getStatisticsLogCommodity() {
        return statisticsLogCommodity;
    }

    public void setStatisticsLogCommodity(StatisticsLogCommodity statisticsLogCommodity) {
        this.statisticsLogCommodity = statisticsLogCommodity;
    }

    public int getSource() {
        return source;
    }

    public void setSource(@ABannerPushSource int source) {
        this.source = source;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean isNeedAuth() {
        return needAuth;
    }

    public void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    public boolean isNeedCheckAliLogin() {
        return needRequestActUrl;
    }

    public void setNeedCheckAliLogin(boolean needCheckAliLogin) {
        this.needRequestActUrl = needCheckAliLogin;
    }

    public boolean isNeedRequestActUrl() {
        return needCheckAliLogin;
    }

    public void setNeedRequestActUrl(boolean needRequestActUrl) {
        this.needCheckAliLogin = needRequestActUrl;
    }

    public ArrayList<String> getInterceptHostList() {
        return interceptHostList;
    }

    public void setInterceptHostList(ArrayList<String> interceptHostList) {
        this.interceptHostList = interceptHostList;
    }

    public ArrayList<String> getInterceptIdKeyList() {
        return interceptIdKeyList;
    }

    public void setInterceptIdKeyList(ArrayList<String> interceptIdKeyList) {
        this.interceptIdKeyList = interceptIdKeyList;
    }

    /**
     * String fields are wrapped in quotes, so a null title prints as title='null'. sourceType is
     * printed without quotes.
     */
    @Override
    public String toString() {
        return "BannerPushJump{" +
                "openType='" + openType + '\'' +
                ", title='" + title + '\'' +
                ", forwardUrl='" + forwardUrl + '\'' +
                ", originForwardUrl='" + originForwardUrl + '\'' +
                ", id='" + id + '\'' +
                ", businessId='" + businessId + '\'' +
                ", statisticsLogCommodity=" + statisticsLogCommodity +
                ", source=" + source +
                ", sourceType=" + sourceType +
                ", isNeedLogin=" + needLogin +
                ", isNeedAuth=" + needAuth +
                ", isNeedCheckAliLogin=" + needCheckAliLogin +
                ", isNeedRequestActUrl=" + needRequestActUrl +
                ", interceptHostList=" + interceptHostList +
                ", interceptIdKeyList=" + interceptIdKeyList +
                '}';
    }

    /**
     * Maps a source code string to a constant name through a string switch. For example, "3" gives
     * "COMMODITY_INFO" and "-1" gives "CREATE_SHARE". A code not listed, such as "0" or "25",
     * gives null. A null code throws NullPointerException, as any switch on a null String does.
     */
    public static String codeToSourceName(String code) {
        String ret;
        switch (code) {
            case "-1":
                ret = "CREATE_SHARE";
                break;
            case "1":
                ret = "WEB_OUTER";
                break;
            case "2":
                ret = "WEB";
                break;
            case "3":
                ret = "COMMODITY_INFO";
                break;
            case "4":
                ret = "ACTIVITY_TOPIC";
                break;
            case "5":
                ret = "SEARCH";
                break;
            case "6":
                ret = "ORDER";
                break;
            case "7":
                ret = "MSG_SYSTEM";
                break;
            case "8":
                ret = "OTHER_SDK_DIRECT_ALI";
                break;
            case "9":
                ret = "WEB_OTHER_SDK_INDIRECT";
                break;
            case "10":
                ret = "WEB_ALI_CART";
                break;
            case "11":
                ret = "WEB_NET_EASE_LIST";
                break;
            case "12":
                ret = "WEB_NET_EASE_INFO";
                break;
            case "13":
                ret = "WX_PROGRAM";
                break;
            case "14":
                ret = "YOU_LIKE";
                break;
            case "15":
                ret = "MSG_PRICE_REDUCTION";
                break;
            case "16":
                ret = "SELF_COMMODITY_INFO";
                break;
            case "17":
                ret = "SELF_ORDER_LIST";
                break;
            case "18":
                ret = "VIDEO_COMMODITY_INFO";
                break;
            case "19":
                ret = "JD_COMMODITY_INFO";
                break;
            case "20":
                ret = "PDD_COMMODITY_INFO";
                break;
            case "21":
                ret = "FREE_SCHEME";
                break;
            case "22":
                ret = "OTHER_SDK_DIRECT_JD";
                break;
            case "23":
                ret = "OTHER_SDK_DIRECT_PDD";
                break;
            case "24":
                ret = "ORDER_CONFIRM_RECEIVE";
                break;
            // Unknown codes end here, so callers have to handle a null name.
            default:
                ret = null;
                break;
        }
        return ret;
    }

    /**
     * These are marker annotations with no members and no retention or target set. They label the
     * allowed values but enforce nothing at compile or run time.
     */
    public @interface ABannerPushSource {
    }

    public @interface ABannerPushOpenType {
    }
}
