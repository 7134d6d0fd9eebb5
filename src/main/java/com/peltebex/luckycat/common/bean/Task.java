/*
 * Holds one task record as plain strings and carries it between Android components through
 * Parcelable. The Parcel constructor and writeToParcel walk the same field list in the same order,
 * so a parcel written by one is read back by the other with each string landing in its own field.
 * Counts, times and reward amounts are kept as text, and any parsing is left to callers.
 * isMissionCompleted is the only logic here, and it judges the Task passed to it rather than the
 * receiver.
 */
package com.peltebex.luckycat.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;

public class Task implements Parcelable {

    /**
     * Every field is public and also has a getter and setter, so code may reach it either way;
     * each starts as null when the object is built with the no-argument constructor.
     */
    public String appmissionid;
    public String missionid;
    public String missionname;
    public String missiondesc;
    public String missiontype;
    public String missionstatus;
    public String visable;
    public String finishtimes;
    public String maxtimes;
    public String timeinterval;
    public String rewardtype;
    public String rewardnum;
    public String isdouble;
    public String rate;
    public String useddoubletimes;
    public String doubletimes;
    public String getreward;
    public String accepttype;
    public String guest;
    public String missionperiod;
    public String startdate;
    public String enddate;
    public String completedtime;
    public String resttime;
    public String missionicon;

    /**
     * Leaves every field null, so a Task built this way holds only what setters or direct field
     * writes put in later.
     */
    public Task(){

    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. Parcel stores no field
     * names, so adding, removing or reordering a field here without the same change in
     * writeToParcel shifts every later value into the wrong field.
     */
    protected Task(Parcel in) {
        appmissionid = in.readString();
        missionid = in.readString();
        missionname = in.readString();
        missiondesc = in.readString();
        missiontype = in.readString();
        missionstatus = in.readString();
        visable = in.readString();
        finishtimes = in.readString();
        maxtimes = in.readString();
        timeinterval = in.readString();
        rewardtype = in.readString();
        rewardnum = in.readString();
        isdouble = in.readString();
        rate = in.readString();
        useddoubletimes = in.readString();
        doubletimes = in.readString();
        getreward = in.readString();
        accepttype = in.readString();
        guest = in.readString();
        missionperiod = in.readString();
        startdate = in.readString();
        enddate = in.readString();
        completedtime = in.readString();
        resttime = in.readString();
        missionicon = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild Task objects from a parcel; createFromParcel
     * defers to the Parcel constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads; a null string is written as null
        // and reads back as null.
        dest.writeString(appmissionid);
        dest.writeString(missionid);
        dest.writeString(missionname);
        dest.writeString(missiondesc);
        dest.writeString(missiontype);
        dest.writeString(missionstatus);
        dest.writeString(visable);
        dest.writeString(finishtimes);
        dest.writeString(maxtimes);
        dest.writeString(timeinterval);
        dest.writeString(rewardtype);
        dest.writeString(rewardnum);
        dest.writeString(isdouble);
        dest.writeString(rate);
        dest.writeString(useddoubletimes);
        dest.writeString(doubletimes);
        dest.writeString(getreward);
        dest.writeString(accepttype);
        dest.writeString(guest);
        dest.writeString(missionperiod);
        dest.writeString(startdate);
        dest.writeString(enddate);
        dest.writeString(completedtime);
        dest.writeString(resttime);
        dest.writeString(missionicon);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or other special object.
        return 0;
    }


    /**
     * Returns true when the given task is null, lacks an appmissionid or a rewardnum, or has any
     * missionstatus other than "0"; it yields false only for a task with both values present and
     * status "0". For example, status "0" with appmissionid "a1" and rewardnum "5" gives false,
     * while the same task with status "1" gives true. Emptiness is decided by AppUtils and string
     * equality by StringUtils, and this instance's own fields are never read.
     */
    public boolean isMissionCompleted(Task task) {
        return AppUtils.isNull(task)
                || AppUtils.isEmpty(task.appmissionid)
                || AppUtils.isEmpty(task.rewardnum)
                || !StringUtils.equals("0", task.getMissionstatus());
    }

    public String getAppmissionid() {
        return appmissionid;
    }

    public void setAppmissionid(String appmissionid) {
        this.appmissionid = appmissionid;
    }

    public String getMissionid() {
        return missionid;
    }

    public void setMissionid(String missionid) {
        this.missionid = missionid;
    }

    public String getMissionname() {
        return missionname;
    }

    public void setMissionname(String missionname) {
        this.missionname = missionname;
    }

    public String getMissiondesc() {
        return missiondesc;
    }

    public void setMissiondesc(String missiondesc) {
        this.missiondesc = missiondesc;
    }

    public String getMissiontype() {
        return missiontype;
    }

    public void setMissiontype(String missiontype) {
        this.missiontype = missiontype;
    }

    /**
     * isMissionCompleted compares this value against "0", and any other value makes that check
     * report true.
     */
    public String getMissionstatus() {
        return missionstatus;
    }

    public void setMissionstatus(String missionstatus) {
        this.missionstatus = missionstatus;
    }

    public String getVisable() {
        return visable;
    }

    public void setVisable(String visable) {
        this.visable = visable;
    }

    public String getFinishtimes() {
        return finishtimes;
    }

    public void setFinishtimes(String finishtimes) {
        this.finishtimes = finishtimes;
    }

    public String getMaxtimes() {
        return maxtimes;
    }

    public void setMaxtimes(String maxtimes) {
        this.maxtimes = maxtimes;
    }

    public String getTimeinterval() {
        return timeinterval;
    }

    public void setTimeinterval(String timeinterval) {
        this.timeinterval = timeinterval;
    }

    public String getRewardtype() {
        return rewardtype;
    }

    public void setRewardtype(String rewardtype) {
        this.rewardtype = rewardtype;
    }

    public String getRewardnum() {
        return rewardnum;
    }

    public void setRewardnum(String rewardnum) {
        this.rewardnum = rewardnum;
    }

    public String getIsdouble() {
        return isdouble;
    }

    public void setIsdouble(String isdouble) {
        this.isdouble = isdouble;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getUseddoubletimes() {
        return useddoubletimes;
    }

    public void setUseddoubletimes(String useddoubletimes) {
        this.useddoubletimes = useddoubletimes;
    }

    public String getDoubletimes() {
        return doubletimes;
    }

    public void setDoubletimes(String doubletimes) {
        this.doubletimes = doubletimes;
    }

    public String getGetreward() {
        return getreward;
    }

    public void setGetreward(String getreward) {
        this.getreward = getreward;
    }

    public String getAccepttype() {
        return accepttype;
    }

    public void setAccepttype(String accepttype) {
        this.accepttype = accepttype;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getMissionperiod() {
        return missionperiod;
    }

    public void setMissionperiod(String missionperiod) {
        this.missionperiod = missionperiod;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getCompletedtime() {
        return completedtime;
    }

    public void setCompletedtime(String completedtime) {
        this.completedtime = completedtime;
    }

    public String getResttime() {
        return resttime;
    }

    public void setResttime(String resttime) {
        this.resttime = resttime;
    }

    public String getMissionicon() {
        return missionicon;
    }

    public void setMissionicon(String missionicon) {
        this.missionicon = missionicon;
    }


}
