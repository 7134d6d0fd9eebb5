/*
 * Describes a tab with selected and unselected images, given either as drawable resource ids or as
 * picture urls, plus a url to load, on top of Type's fields. Parceling writes Type's data first
 * through super, then two ints and three strings, and the Parcel constructor reads them back in
 * that order, so both must change together. toString puts the tab fields first and then appends
 * Type's own text.
 */
package com.peltebex.luckycat.common.bean.temp;

import android.os.Parcel;
import android.os.Parcelable;

import com.peltebex.luckycat.common.bean.Type;

public class Tab extends Type {
    /**
     * Ints default to 0 when unset, since they can never be null as the url fields can.
     */
    private int selectedResId;//选中图片ID
    private int unSelectedResId;//未选中图片ID
    private String selectedPicUrl;//选中图片url
    private String unSelectedPicUrl;//未选中图片url
    private String loadUrl;//加载url


    public Tab() {

    }

    /**
     * super(in) has to consume Type's data first, because writeToParcel writes the superclass
     * fields ahead of the tab's own.
     */
    public Tab(Parcel in) {
        super(in);
        selectedResId = in.readInt();
        unSelectedResId = in.readInt();
        selectedPicUrl = in.readString();
        unSelectedPicUrl = in.readString();
        loadUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(selectedResId);
        dest.writeInt(unSelectedResId);
        dest.writeString(selectedPicUrl);
        dest.writeString(unSelectedPicUrl);
        dest.writeString(loadUrl);
    }

    /**
     * Returns Tab instances, so unparceling keeps the subclass and its image fields instead of a
     * bare Type.
     */
    public static final Parcelable.Creator<Tab> CREATOR = new Parcelable.Creator<Tab>() {
        @Override
        public Tab createFromParcel(Parcel in) {
            return new Tab(in);
        }

        @Override
        public Tab[] newArray(int size) {
            return new Tab[size];
        }
    };

    public int getSelectedResId() {
        return selectedResId;
    }

    public void setSelectedResId(int selectedResId) {
        this.selectedResId = selectedResId;
    }

    public int getUnSelectedResId() {
        return unSelectedResId;
    }

    public void setUnSelectedResId(int unSelectedResId) {
        this.unSelectedResId = unSelectedResId;
    }

    public String getSelectedPicUrl() {
        return selectedPicUrl;
    }

    public void setSelectedPicUrl(String selectedPicUrl) {
        this.selectedPicUrl = selectedPicUrl;
    }

    public String getUnSelectedPicUrl() {
        return unSelectedPicUrl;
    }

    public void setUnSelectedPicUrl(String unSelectedPicUrl) {
        this.unSelectedPicUrl = unSelectedPicUrl;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    @Override
    public String toString() {
        return "Tab{" +
                "selectedResId=" + selectedResId +
                ", unSelectedResId=" + unSelectedResId +
                ", selectedPicUrl='" + selectedPicUrl + '\'' +
                ", unSelectedPicUrl='" + unSelectedPicUrl + '\'' +
                ", loadUrl='" + loadUrl + '\'' +
                "} " + super.toString();
    }
}
