/*
 * AdsExtra adds platform-specific ad details on top of Type's parcelable fields and offers static
 * helpers that build, recognise and validate those details. Generated IDs have the form
 * EAI_<platform>_<type>_<millis>_<nnn>. isFromExtraAdsIdPrefix tests an ID against
 * EAI_<platform>_<type>_, so it matches only IDs generated with that same platform and type. In
 * the parcel, Type's fields come first through super, followed by this class's fields in
 * writeToParcel order.
 */
package com.peltebex.luckycat.common.bean;

import android.os.Parcel;

import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.gx.easttv.core_framework.utils.NullUtils;

import java.util.ArrayList;

/**
 * 广告拓展内容（广告主体放在Ads对象中，广告具体内容放这里）
 */
public class AdsExtra extends Type {

    /**
     * Leading tag of every prefix built by getExtraAdsIdPrefix, and so of every generated ID.
     */
    private static final String PREFIX = "EAI";//EAI=ExtraAdsId

    public AdsExtra() {

    }

    /**
     * super(in) must run first because writeToParcel writes Type's fields before this class's own.
     */
    public AdsExtra(Parcel in) {
        super(in);
        extraAdsId = in.readString();
        adsPlatform = in.readString();
        adsType = in.readString();
        adsImageMode = in.readString();
        adsOpenType = in.readString();
        // imageList's elements were written by writeList; the loader given here is used to resolve
        // their classes when they are read back.
        imageList = in.readArrayList(Type.class.getClassLoader());
        adsSource = in.readString();
    }

    public static final Creator<AdsExtra> CREATOR = new Creator<AdsExtra>() {
        @Override
        public AdsExtra createFromParcel(Parcel in) {
            return new AdsExtra(in);
        }

        @Override
        public AdsExtra[] newArray(int size) {
            return new AdsExtra[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(extraAdsId);
        dest.writeString(adsPlatform);
        dest.writeString(adsType);
        dest.writeString(adsImageMode);
        dest.writeString(adsOpenType);
        dest.writeList(imageList);
        dest.writeString(adsSource);
    }

    /**
     * 是否是来自该类对象的ID前缀
     *
     * @param adsPlatform 广告源平台
     * @param adsType     广告类型
     */
    public boolean isFromExtraAdsIdPrefix(String adsPlatform, String adsType) {
        // Checks this object's own extraAdsId against the prefix for the given platform and type.
        return isFromExtraAdsIdPrefix(extraAdsId, adsPlatform, adsType);
    }

    /**
     * 是否是来自该类对象的ID前缀
     *
     * @param extraAdsId  广告拓展ID
     * @param adsPlatform 广告源平台
     * @param adsType     广告类型
     */
    public static boolean isFromExtraAdsIdPrefix(String extraAdsId, String adsPlatform, String adsType) {
        // Example: the ID "EAI_P1_FEED_<millis>_123" matches ("P1", "FEED") because it starts with
        // "EAI_P1_FEED_", but it does not match ("P1", "SPLASH").
        return StringUtils.startsWith(extraAdsId, getExtraAdsIdPrefix(adsPlatform, adsType));
    }

    /**
     * 生成额外的广告拓展ID前缀
     *
     * @param adsPlatform 广告源平台
     * @param adsType     广告类型
     */
    public static String getExtraAdsIdPrefix(String adsPlatform, String adsType) {
        // Example: ("P1", "FEED") gives "EAI_P1_FEED_". A null argument is added as the text
        // "null" by StringBuilder.append.
        return new StringBuilder(PREFIX)
                .append("_")
                .append(adsPlatform)
                .append("_")
                .append(adsType)
                .append("_")
                .toString();
    }

    /**
     * 生成额外的广告ID
     *
     * @param adsPlatform 广告源平台
     * @param adsType     广告类型
     */
    public static String generateExtraAdsId(String adsPlatform, String adsType) {
        // Math.random() lies in [0, 1), so times 900 lies in [0, 900). The cast truncates that to
        // 0..899, and adding 100 gives 100..999, so the suffix is always three digits.
        return new StringBuilder(getExtraAdsIdPrefix(adsPlatform, adsType))
                .append(System.currentTimeMillis())
                .append("_")
                .append((long) (Math.random() * 900) + 100L)
                .toString();
    }

    /**
     * @param adsExtra    广告拓展对象
     * @param adsPlatform 广告渠道
     * @return 是否不合法？true=不合法，false=合法
     */
    public static boolean isAdsPlatformIllegal(AdsExtra adsExtra, String adsPlatform) {
        // Returns true when adsExtra is null, when adsPlatform is empty, or when the stored
        // platform differs from adsPlatform.
        return NullUtils.isNull(adsExtra) || NullUtils.isEmpty(adsPlatform) || !StringUtils.equals(adsExtra.getAdsPlatform(), adsPlatform);
    }

    /**
     * 是否是非法参数
     *
     * @return true是非法，false不是非法
     */
    public static boolean isAdsTypeIllegal(AdsExtra adsExtra) {
        // A null object counts as illegal; otherwise the result depends only on its adsType.
        return NullUtils.isNull(adsExtra) ? true : isAdsTypeIllegal(adsExtra.getAdsType());
    }

    /**
     * 是否是非法广告类型
     *
     * @param adsType 广告类型
     * @return true是非法，false不是非法
     */
    public static boolean isAdsTypeIllegal(String adsType) {
        // && binds tighter than ||, so this reads as empty OR (not SPLASH and not FEED and not
        // VIDEO_REWARD). Example: "FEED" gives false (legal), while "BANNER" gives true.
        return NullUtils.isEmpty(adsType) || !StringUtils.equals(adsType, "SPLASH") && !StringUtils.equals(adsType, "FEED")
                && !StringUtils.equals(adsType, "VIDEO_REWARD");
    }

    /**
     * 获取图片地址集合
     */
    public static ArrayList<String> getImageList(AdsExtra adsExtra) {
        // Never returns null. A null adsExtra or null image list gives an empty list, and null Pic
        // entries and empty URLs are skipped, so the order of the remaining URLs follows
        // imageList.
        ArrayList<String> finallyPicUrlList = new ArrayList<>();
        if (NullUtils.isNull(adsExtra)) {
            return finallyPicUrlList;
        }
        ArrayList<Pic> imageList = adsExtra.getImageList();
        if (NullUtils.isNull(imageList)) {
            return finallyPicUrlList;
        }
        String picUrl;
        for (Pic pic : imageList) {
            if (!NullUtils.isNull(pic)) {
                picUrl = pic.getPicUrl();
                if (!NullUtils.isEmpty(picUrl)) {
                    finallyPicUrlList.add(picUrl);
                }
            }
        }
        return finallyPicUrlList;
    }

    /**
     * 获取广告源平台名称
     */
    public static String getAdsSourcePlatform(AdsExtra adsExtra) {
        // Returns "" only when adsExtra is null; an AdsExtra whose platform was never set still
        // returns null.
        return NullUtils.isNull(adsExtra) ? "" : adsExtra.getAdsPlatform();
    }

    private String extraAdsId;//广告拓展ID
    private String adsPlatform;//广告渠道
    private String adsType;//广告类型，例如开屏、Feed、激励视频
    private String adsImageMode;//广告图片模式
    private String adsSource;//广告来源
    private String adsOpenType;//广告打开方式

    /**
     * 广告图片集合
     */
    private ArrayList<Pic> imageList = new ArrayList<>();

    public String getExtraAdsId() {
        return extraAdsId;
    }

    public void setExtraAdsId(String extraAdsId) {
        this.extraAdsId = extraAdsId;
    }

    public String getAdsPlatform() {
        return adsPlatform;
    }

    public void setAdsPlatform(String adsPlatform) {
        this.adsPlatform = adsPlatform;
    }

    public String getAdsType() {
        return adsType;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    public String getAdsImageMode() {
        return adsImageMode;
    }

    public void setAdsImageMode(String adsImageMode) {
        this.adsImageMode = adsImageMode;
    }

    public String getAdsSource() {
        return adsSource;
    }

    public void setAdsSource(String adsSource) {
        this.adsSource = adsSource;
    }

    public String getAdsOpenType() {
        return adsOpenType;
    }

    public void setAdsOpenType(String adsOpenType) {
        this.adsOpenType = adsOpenType;
    }

    public ArrayList<Pic> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<Pic> imageList) {
        this.imageList = imageList;
    }

    @Override
    public String toString() {
        return "AdsExtra{" +
                "extraAdsId='" + extraAdsId + '\'' +
                ", adsPlatform='" + adsPlatform + '\'' +
                ", adsType='" + adsType + '\'' +
                ", adsImageMode='" + adsImageMode + '\'' +
                ", adsSource='" + adsSource + '\'' +
                ", adsOpenType='" + adsOpenType + '\'' +
                ", imageList=" + imageList +
                "} " + super.toString();
    }
}
