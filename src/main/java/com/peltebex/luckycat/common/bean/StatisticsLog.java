/*
 * Carries the statistics context of one listed item. This covers where the item sits (page, index,
 * relativeIndex, pageType, position), its push-related strings, flags for whether a show, in-view
 * or click has been recorded, and per-event lists of external report URLs. A nested
 * StatisticsLogCommodity holds item-level source data. The class has no logic beyond accessors and
 * parcelling. writeToParcel and the Parcel constructor must stay in lockstep field by field,
 * because a parcel carries no names, only a sequence of values.
 */
package com.peltebex.luckycat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatisticsLog implements Parcelable {

    /**
     * Parcelled with writeParcelable, which stores the class name before the contents, so a null
     * commodity survives the round trip as null.
     */
    private StatisticsLogCommodity statisticsLogCommodity;
    protected String isPush;//是否是通过推送进入
    protected String pushts;
    protected String pushLabel;
    /**
     * Starts at 1 in a new instance. It is separate from the page inside StatisticsLogCommodity,
     * and each class keeps and parcels its own copy.
     */
    private int page = 1;
    private int index;
    private int relativeIndex; //在该模块下所有允许统计的商品列表中的相对序号，用于上报给统计，而区别于index这个最终在列表中的index
    private String pageType;//页面
    private String position;//位置
    /**
     * The three isHave flags default to false and are carried through the parcel, so a rebuilt
     * object keeps whatever event state it had when written.
     */
    private boolean isHaveShow = false;
    private boolean isHaveInview = false;
    private boolean isHaveClick = false;
    /**
     * Defaults to true, unlike every other boolean field here.
     */
    private boolean isClickStaticWork = true;
    private boolean isNeedFilterClickStatic = false;
    private boolean isClientReport;//是否是客户端上报
    private String reportUrl;//外部上报URL
    /**
     * Each report URL list starts empty, so a new instance's getters return an empty list, not
     * null. A list replaced with null through its setter is written as null by writeList and comes
     * back as null from readArrayList.
     */
    private ArrayList<String> inviewReportUrlList=new ArrayList<>();
    private ArrayList<String> showReportUrlList=new ArrayList<>();
    private ArrayList<String> clickReportUrlList=new ArrayList<>();
    private ArrayList<String> startDownloadReportUrlList=new ArrayList<>();
    private ArrayList<String> finishDownloadrepReportUrlList=new ArrayList<>();
    private ArrayList<String> startInstallReportUrlList=new ArrayList<>();
    private ArrayList<String> finishInstallReportUrlList=new ArrayList<>();
    private String accurateUrl;
    private String batchId;
    private String batchIndex;



    /**
     * Keeps all field defaults: page 1, isClickStaticWork true and empty URL lists. Every other
     * field is left null, 0 or false.
     */
    public StatisticsLog() {

    }

    /**
     * Reads in writeToParcel's order, which is not declaration order. isPush comes early, but
     * pushts and pushLabel follow accurateUrl, and the three isHave flags come near the end. A new
     * field must be added at the same position in both methods.
     */
    public StatisticsLog(Parcel in) {
        // The commodity's class loader is passed so readParcelable can resolve the class name that
        // writeParcelable stored.
        statisticsLogCommodity = in.readParcelable(StatisticsLogCommodity.class.getClassLoader());
        page = in.readInt();
        index = in.readInt();
        relativeIndex = in.readInt();
        pageType = in.readString();
        position = in.readString();
        isPush = in.readString();
        // Booleans travel through writeValue and readValue, which store a type tag before the
        // value. readValue returns a Boolean object that the cast unboxes. Because the source
        // fields are primitives, they are always written as non-null Booleans. The system class
        // loader is enough to resolve a platform type like Boolean.
        isClickStaticWork = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        isNeedFilterClickStatic = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        isClientReport = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        reportUrl = in.readString();
        // readArrayList builds a fresh list from the parcel, replacing the empty list assigned at
        // declaration.
        inviewReportUrlList=in.readArrayList(String.class.getClassLoader());
        showReportUrlList=in.readArrayList(String.class.getClassLoader());
        clickReportUrlList=in.readArrayList(String.class.getClassLoader());
        startDownloadReportUrlList=in.readArrayList(String.class.getClassLoader());
        finishDownloadrepReportUrlList=in.readArrayList(String.class.getClassLoader());
        startInstallReportUrlList=in.readArrayList(String.class.getClassLoader());
        finishInstallReportUrlList=in.readArrayList(String.class.getClassLoader());
        accurateUrl = in.readString();
        pushts = in.readString();
        pushLabel = in.readString();
        isHaveShow = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        isHaveInview = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        isHaveClick = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        batchId = in.readString();
        batchIndex = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(statisticsLogCommodity, PARCELABLE_WRITE_RETURN_VALUE);
        // page, index and relativeIndex are written as raw ints with no type tag, so they must be
        // read back with readInt at matching positions.
        dest.writeInt(page);
        dest.writeInt(index);
        dest.writeInt(relativeIndex);
        dest.writeString(pageType);
        dest.writeString(position);
        dest.writeString(isPush);
        dest.writeValue(isClickStaticWork);
        dest.writeValue(isNeedFilterClickStatic);
        dest.writeValue(isClientReport);
        dest.writeString(reportUrl);
        // writeList tags each element with its type, and readArrayList in the constructor relies
        // on those tags to restore the Strings.
        dest.writeList(inviewReportUrlList);
        dest.writeList(showReportUrlList);
        dest.writeList(clickReportUrlList);
        dest.writeList(startDownloadReportUrlList);
        dest.writeList(finishDownloadrepReportUrlList);
        dest.writeList(startInstallReportUrlList);
        dest.writeList(finishInstallReportUrlList);
        dest.writeString(accurateUrl);
        dest.writeString(pushts);
        dest.writeString(pushLabel);
        dest.writeValue(isHaveShow);
        dest.writeValue(isHaveInview);
        dest.writeValue(isHaveClick);
        dest.writeString(batchId);
        dest.writeString(batchIndex);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested length.
     */
    public static final Creator<StatisticsLog> CREATOR = new Creator<StatisticsLog>() {
        @Override
        public StatisticsLog createFromParcel(Parcel in) {
            return new StatisticsLog(in);
        }

        @Override
        public StatisticsLog[] newArray(int size) {
            return new StatisticsLog[size];
        }
    };

    public StatisticsLogCommodity getStatisticsLogCommodity() {
        return statisticsLogCommodity;
    }

    public void setStatisticsLogCommodity(StatisticsLogCommodity statisticsLogCommodity) {
        this.statisticsLogCommodity = statisticsLogCommodity;
    }

    /**
     * isPush is a String, not a boolean, and stays null until set.
     */
    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRelativeIndex() {
        return relativeIndex;
    }

    public void setRelativeIndex(int relativeIndex) {
        this.relativeIndex = relativeIndex;
    }

    public boolean isNeedFilterClickStatic() {
        return isNeedFilterClickStatic;
    }

    public void setNeedFilterClickStatic(boolean needFilterClickStatic) {
        isNeedFilterClickStatic = needFilterClickStatic;
    }

    public boolean isClientReport() {
        return isClientReport;
    }

    public void setClientReport(boolean clientReport) {
        isClientReport = clientReport;
    }

    public boolean isClickStaticWork() {
        return isClickStaticWork;
    }

    public void setClickStaticWork(boolean clickStaticWork) {
        isClickStaticWork = clickStaticWork;
    }

    public String getPushts() {
        return pushts;
    }

    public void setPushts(String pushts) {
        this.pushts = pushts;
    }

    public String getPushLabel() {
        return pushLabel;
    }

    public void setPushLabel(String pushLabel) {
        this.pushLabel = pushLabel;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isHaveShow() {
        return isHaveShow;
    }

    public void setHaveShow(boolean haveShow) {
        isHaveShow = haveShow;
    }

    public boolean isHaveInview() {
        return isHaveInview;
    }

    public void setHaveInview(boolean haveInview) {
        isHaveInview = haveInview;
    }

    public boolean isHaveClick() {
        return isHaveClick;
    }

    public void setHaveClick(boolean haveClick) {
        isHaveClick = haveClick;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchIndex() {
        return batchIndex;
    }

    public void setBatchIndex(String batchIndex) {
        this.batchIndex = batchIndex;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    /**
     * Each list getter returns the field itself, not a copy, so adding to the returned list
     * changes what writeToParcel will send.
     */
    public ArrayList<String> getInviewReportUrlList() {
        return inviewReportUrlList;
    }

    public void setInviewReportUrlList(ArrayList<String> inviewReportUrlList) {
        this.inviewReportUrlList = inviewReportUrlList;
    }

    public ArrayList<String> getShowReportUrlList() {
        return showReportUrlList;
    }

    public void setShowReportUrlList(ArrayList<String> showReportUrlList) {
        this.showReportUrlList = showReportUrlList;
    }

    public ArrayList<String> getClickReportUrlList() {
        return clickReportUrlList;
    }

    public void setClickReportUrlList(ArrayList<String> clickReportUrlList) {
        this.clickReportUrlList = clickReportUrlList;
    }

    public ArrayList<String> getStartDownloadReportUrlList() {
        return startDownloadReportUrlList;
    }

    public void setStartDownloadReportUrlList(ArrayList<String> startDownloadReportUrlList) {
        this.startDownloadReportUrlList = startDownloadReportUrlList;
    }

    public ArrayList<String> getFinishDownloadrepReportUrlList() {
        return finishDownloadrepReportUrlList;
    }

    public void setFinishDownloadrepReportUrlList(ArrayList<String> finishDownloadrepReportUrlList) {
        this.finishDownloadrepReportUrlList = finishDownloadrepReportUrlList;
    }

    public ArrayList<String> getStartInstallReportUrlList() {
        return startInstallReportUrlList;
    }

    public void setStartInstallReportUrlList(ArrayList<String> startInstallReportUrlList) {
        this.startInstallReportUrlList = startInstallReportUrlList;
    }

    public ArrayList<String> getFinishInstallReportUrlList() {
        return finishInstallReportUrlList;
    }

    public void setFinishInstallReportUrlList(ArrayList<String> finishInstallReportUrlList) {
        this.finishInstallReportUrlList = finishInstallReportUrlList;
    }

    public String getAccurateUrl() {
        return accurateUrl;
    }

    public void setAccurateUrl(String accurateUrl) {
        this.accurateUrl = accurateUrl;
    }

    @Override
    public String toString() {
        // URL lists print through ArrayList.toString as bracketed, comma-separated values. The
        // commodity prints through its own toString, and an unset commodity shows as 'null' in
        // quotes.
        return "StatisticsLog{" +
                "statisticsLogCommodity='" + statisticsLogCommodity + '\'' +
                ", isPush='" + isPush + '\'' +
                ", pushts='" + pushts + '\'' +
                ", pushLabel='" + pushLabel + '\'' +
                ", page=" + page +
                ", index=" + index +
                ", relativeIndex=" + relativeIndex +
                ", pageType='" + pageType + '\'' +
                ", position='" + position + '\'' +
                ", isClickStaticWork=" + isClickStaticWork +
                ", isNeedFilterClickStatic=" + isNeedFilterClickStatic +
                ", isClientReport=" + isClientReport +
                ", reportUrl='" + reportUrl + '\'' +
                ", inviewReportUrlList=" + inviewReportUrlList +
                ", showReportUrlList=" + showReportUrlList +
                ", clickReportUrlList=" + clickReportUrlList +
                ", startDownloadReportUrlList=" + startDownloadReportUrlList +
                ", finishDownloadrepReportUrlList=" + finishDownloadrepReportUrlList +
                ", startInstallReportUrlList=" + startInstallReportUrlList +
                ", finishInstallReportUrlList=" + finishInstallReportUrlList +
                ", accurateUrl=" + accurateUrl +
                ", isHaveShow=" + isHaveShow +
                ", isHaveInview=" + isHaveInview +
                ", isHaveClick=" + isHaveClick +
                ", batchId=" + batchId +
                ", batchIndex=" + batchIndex +
                '}';
    }

}
