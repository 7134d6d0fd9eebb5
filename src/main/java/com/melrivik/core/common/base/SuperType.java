/*
 * Holds one list item (its ids, titles, description, type, selection, reply and read flags) plus a
 * nested list of child items of the same type, so a whole tree of items can be passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * fields in exactly the same order. CREATOR calls that constructor when a parcel is read back.
 * Children go through writeList and readArrayList, so each child is written and rebuilt by this
 * same pair of methods.
 */
package com.melrivik.core.common.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.gx.easttv.core_framework.utils.lang.StringUtils;

import java.util.ArrayList;

/**
 * Fields are protected so subclasses can read and set them directly. A subclass that adds its own
 * fields has to write and read them itself, keeping writes and reads in matching order.
 */
public class SuperType implements Parcelable {
    protected int parentPosition;                //父类别索引
    protected String parentId;                   //父类别ID
    protected String id;                         //ID
    protected String rowId;                      //行ID
    protected String rowKey;                     //行Key
    protected String title;                      //项标题
    protected String shortTitle;                 //短标题
    protected String desc;                       //描述
    protected String createTime;                 //创建时间
    protected String type;                       //项类型
    protected boolean selected = false;          //项是否选中
    protected boolean isResponse = false;        //是否已回复
    protected boolean isRead = false;            //是否已读
    /**
     * Starts empty only for objects made with the no-arg constructor. The Parcel constructor and
     * setSuperTypes replace the list object itself rather than filling it.
     */
    protected ArrayList<SuperType> superTypes = new ArrayList<>();              //子类别
    protected String sortLetters;                //排序用首字母
    protected String duplicateKey;
    protected String extraCacheKey;

    public SuperType() {}

    /**
     * Each read takes the next value from the stream, so adding, removing or reordering one read
     * here shifts every later field unless writeToParcel changes in step.
     */
    public SuperType(Parcel source) {
        /**
         * 这里的读取顺序非常重要，要和 writeToParcel() 中写入的顺序一致
         */
        parentPosition = source.readInt();
        parentId = source.readString();
        id = source.readString();
        rowId = source.readString();
        rowKey = source.readString();
        title = source.readString();
        shortTitle = source.readString();
        desc = source.readString();
        createTime = source.readString();
        type = source.readString();
        // The three flags were written with writeValue, so they come back as boxed Boolean objects
        // that the cast unboxes.
        selected = (boolean) source.readValue(ClassLoader.getSystemClassLoader());
        isResponse = (boolean) source.readValue(ClassLoader.getSystemClassLoader());
        isRead = (boolean) source.readValue(ClassLoader.getSystemClassLoader());
        // Reads the list written by writeList. The SuperType class loader lets each child be
        // rebuilt through its CREATOR, which in turn reads that child's own children.
        superTypes = source.readArrayList(SuperType.class.getClassLoader());
        sortLetters = source.readString();
        duplicateKey = source.readString();
        extraCacheKey = source.readString();
    }

    /**
     * 用来标志是文件描述，一般返回0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 序列化，写入顺序要和构造函数中读取的顺序一致
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(parentPosition);
        dest.writeString(parentId);
        dest.writeString(id);
        dest.writeString(rowId);
        dest.writeString(rowKey);
        dest.writeString(title);
        dest.writeString(shortTitle);
        dest.writeString(desc);
        dest.writeString(createTime);
        dest.writeString(type);
        // Flags use writeValue rather than writeInt, which puts a type tag before each value, so
        // the constructor must read them back with readValue.
        dest.writeValue(selected);
        dest.writeValue(isResponse);
        dest.writeValue(isRead);
        // Each child is written as a Parcelable together with its class name, so a deep tree costs
        // one nested write per item.
        dest.writeList(superTypes);
        dest.writeString(sortLetters);
        dest.writeString(duplicateKey);
        dest.writeString(extraCacheKey);
    }

    /**
     * 序列化工具类
     */
    public static final Parcelable.Creator<SuperType> CREATOR = new Creator<SuperType>() {
        @Override
        public SuperType createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so the read order is kept in a single place.
            return new SuperType(source);
        }

        @Override
        public SuperType[] newArray(int size) {
            // Only allocates the array; every slot starts out null.
            return new SuperType[size];
        }
    };

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getRowKey() {
        return rowKey;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<SuperType> getSuperTypes() {
        return superTypes;
    }

    public void setSuperTypes(ArrayList<SuperType> superTypes) {
        this.superTypes = superTypes;
    }

    public boolean isResponse() {
        return isResponse;
    }

    public void setResponse(boolean response) {
        isResponse = response;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDuplicateKey() {
        return duplicateKey;
    }

    public void setDuplicateKey(String duplicateKey) {
        this.duplicateKey = duplicateKey;
    }

    public String getExtraCacheKey() {
        return extraCacheKey;
    }

    public void setExtraCacheKey(String extraCacheKey) {
        this.extraCacheKey = extraCacheKey;
    }

    @Override
    public String toString() {
        // Prints every scalar field but not the child list, so nested items never appear in the
        // output.
        return "SuperType{" +
                "parentPosition=" + parentPosition +
                ", parentId='" + parentId + '\'' +
                ", id='" + id + '\'' +
                ", rowId='" + rowId + '\'' +
                ", rowKey='" + rowKey + '\'' +
                ", title='" + title + '\'' +
                ", shortTitle='" + shortTitle + '\'' +
                ", type='" + type + '\'' +
                ", desc='" + desc + '\'' +
                ", createTime='" + createTime + '\'' +
                ", selected=" + selected +
                ", isResponse=" + isResponse +
                ", isRead=" + isRead +
                ", sortLetters='" + sortLetters + '\'' +
                ", duplicateKey='" + duplicateKey + '\'' +
                ", extraCacheKey='" + extraCacheKey + '\'' +
                '}';
    }

    protected boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    /**
     * Returns a boolean, not a string: true when StringUtils.isEmpty holds for the
     * StringUtils.trim result of str.
     */
    protected boolean trimToEmpty(String str) {
        return StringUtils.isEmpty(StringUtils.trim(str));
    }
}
